package mediasession

import com.telnetro.readingsystem.audio.MediaSessionTimelineMode
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata

/**
 * What the media session shows, shared by the player (which writes it) and the session (which reads
 * it again on COMMAND_FORCE_UPDATE_TELNETRO_MEDIA_SESSION). Null until a player has prepared.
 */
object MediaSessionState {
    var mediaCommands: TelnetroMediaCommands? = null
    var metadata: TelnetroMediaSessionMetadata? = null
    var timelineMode: MediaSessionTimelineMode? = null
}
