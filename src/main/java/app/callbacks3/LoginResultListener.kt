/*
 * Reacts to the lookup of a pending Firebase Dynamic Link. A successful lookup that carries a link
 * hands that link to DeepLinks.handleIncomingUri. kind then picks where to go: 0 and 1 start
 * post-login or pre-login onboarding and finish MainActivity, and any other value stays in
 * MainActivity. A failed lookup makes kinds 1 and above check the clipboard for a link instead.
 */
package app.callbacks3

import android.content.Intent
import app.prinetix.DeepLinks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class LoginResultListener(
    private val activity: MainActivity,
    private val kind: Int,
) : OnCompleteListener<PendingDynamicLinkData?> {

    override fun onComplete(task: Task<PendingDynamicLinkData?>) {
        when (kind) {
            0 -> {
                if (task.isSuccessful) {
                    // A successful task can still give null when no link is pending, which is why
                    // this is cast to a nullable type.
                    val linkData = task.result as PendingDynamicLinkData?
                    if (linkData != null) {
                        val deepLink = linkData.link
                        if (deepLink != null) {
                            DeepLinks.handleIncomingUri(deepLink)
                        }
                    }
                }
                // Onboarding starts whether or not a link was found or the task failed.
                activity.startActivity(Intent(activity, PostLoginOnboardingActivity::class.java))
                activity.finish()
            }
            1 -> {
                if (task.isSuccessful) {
                    val linkData = task.result as PendingDynamicLinkData?
                    if (linkData != null) {
                        val deepLink = linkData.link
                        if (deepLink != null) {
                            DeepLinks.handleIncomingUri(deepLink)
                        }
                    }
                } else {
                    // Only a failed lookup falls back to the clipboard, and this runs before the
                    // onboarding screen starts.
                    activity.checkClipboardLink()
                }
                activity.startActivity(Intent(activity, PreLoginOnboardingActivity::class.java))
                activity.finish()
            }
            else -> {
                if (task.isSuccessful) {
                    val linkData = task.result as PendingDynamicLinkData?
                    if (linkData != null) {
                        val deepLink = linkData.link
                        if (deepLink != null) {
                            DeepLinks.handleIncomingUri(deepLink)
                            // handleDeepLink runs only when a link was handed on. Every other
                            // outcome goes to navigateToAuth.
                            activity.handleDeepLink(null)
                        } else {
                            activity.navigateToAuth()
                        }
                    } else {
                        activity.navigateToAuth()
                    }
                } else {
                    // The clipboard check comes before auth navigation, so both run on a failed
                    // lookup.
                    activity.checkClipboardLink()
                    activity.navigateToAuth()
                }
            }
        }
    }

}
