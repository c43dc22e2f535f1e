package app.callbacks3

import app.config.Backend
import android.content.ClipboardManager
import android.net.Uri
import app.auth.ErrorReporter
import app.helpers.AppUtils
import app.prinetix.ResultCallbackAdapter
import app.network.HttpClients
import common.CommonHelpers
import text.scan.StringUtils

/**
 * Watches the clipboard for copied short links and asks the link service to unwrap them.
 */
class ClipboardLinkListener(val clipboardManager: ClipboardManager, val host: BaseActivity) : ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        val primaryClip = this.clipboardManager.primaryClip
        var currentClipText: String? =
            if (primaryClip != null) primaryClip.getItemAt(0)?.text?.toString() else null
        if (currentClipText == null || !StringUtils.contains(currentClipText, "storyapp.example/go/", false)) {
            return
        }
        var unwrapUrl: String = CommonHelpers.concatStrings("${Backend.baseUrl}/unwrap?", CommonHelpers.concatStrings("linkCode=", Uri.encode(Uri.parse(currentClipText).lastPathSegment)))
        var callback = CallbackDispatcher2(this.host, 0)
        // The request is enqueued asynchronously; its result goes to ClipboardUnwrapCallback with
        // the host activity.
        ErrorReporter.wrap(AppUtils.createGetRequest(HttpClients.client, unwrapUrl), "").enqueue(ResultCallbackAdapter(callback, 1))
    }
}
