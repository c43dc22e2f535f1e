package app.callbacks3

import app.config.Backend
import android.content.ClipboardManager
import android.net.Uri
import app.prinetix.ResultCallbackAdapter
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody

/**
 * Watches the clipboard for copied short links and asks the link service to unwrap them.
 */
class ClipboardLinkListener(val clipboardManager: ClipboardManager, val host: BaseActivity) : ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        val primaryClip = this.clipboardManager.primaryClip
        var currentClipText: String? =
            if (primaryClip != null) primaryClip.getItemAt(0)?.text?.toString() else null
        if (currentClipText == null || !currentClipText.contains("storyapp.example/go/", false)) {
            return
        }
        var unwrapUrl: String = Backend.url("https://links.storyapp.example/unwrap?") + "linkCode=" + Uri.encode(Uri.parse(currentClipText).lastPathSegment)
        var callback = CallbackDispatcher2(this.host, 0)
        // The request runs asynchronously; its result goes to CallbackDispatcher2 kind 0 with the
        // host activity.
        Fuel.get(unwrapUrl).jsonBody("").responseString(ResultCallbackAdapter(callback, 1))
    }
}
