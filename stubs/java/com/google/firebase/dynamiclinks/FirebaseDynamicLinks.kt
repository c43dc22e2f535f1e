// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served):
// resolves a dynamic link locally, the way the service answers for a long link: the deep link is
// the `link` query parameter of the dynamic link's URL. Anything else resolves to no link (null).
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        intent.data?.let { getDynamicLink(it) } ?: Tasks.forResult(null)

    fun getDynamicLink(dynamicLinkUri: Uri): Task<PendingDynamicLinkData?> {
        val link = if (dynamicLinkUri.isHierarchical) dynamicLinkUri.getQueryParameter("link") else null
        return Tasks.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it), null) })
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
