package app.media

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat

/**
 * The audio player's side of its media session: custom commands (params first, as the callers pass
 * them) and the transport controls, both delivered to the session's callback.
 */
class CommandSender(private val controller: MediaControllerCompat) {
    val transportControls: MediaControllerCompat.TransportControls
        get() = controller.transportControls

    fun sendCommand(params: Bundle?, command: String) {
        controller.sendCommand(command, params, null)
    }
}
