package bridge

import android.util.Log
import android.webkit.JavascriptInterface
import com.telnetro.nativebridge.message.NativeBridgeEnvelope

/**
 * The object the reading system view registers in its WebView: the JavaScript side posts each
 * envelope to it as JSON. Called on a WebView thread, so the receiver posts to the main thread.
 */
internal class MessageJavascriptInterface(private val onEnvelope: (NativeBridgeEnvelope) -> Unit) {
    @JavascriptInterface
    fun postMessage(json: String) {
        val envelope = try {
            NativeBridgeEnvelope.parse(json)
        } catch (exception: Exception) {
            Log.e("TelnetroReaderFramework", "Unreadable bridge message: ${exception.message}")
            return
        }
        onEnvelope(envelope)
    }
}
