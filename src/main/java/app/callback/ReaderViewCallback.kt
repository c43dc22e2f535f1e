package app.callback

import app.reader.ReaderViewImpl
import com.telnetro.nativebridge.message.view.RendererConfiguration
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification

/**
 * Callbacks the reader view hands out, by kind. Kind 7: a renderer added to the view had its
 * options changed, so the view channel gets its new configuration.
 */
internal class ReaderViewCallback(private val view: ReaderViewImpl, private val kind: Int) : (RendererConfiguration) -> Unit {
    override fun invoke(configuration: RendererConfiguration) {
        when (kind) {
            7 -> view.viewChannel.bridgeInput.sendNotification(
                ViewOutgoingNotification.UpdateRenderer(configuration),
                view.viewChannel.channelId,
            )
        }
    }
}
