/*
 * Adapts one shared PlaybackService to the player interface. Every instance reuses the
 * process-wide service, which is created from the application context on first use. initialize
 * connects to the service, requires a BaseAudioTimeline, normalizes its sections and prepares the
 * service. reload prepares again through the media controller and restores the position. Most
 * state reads and commands are forwarded to the service's audioPlayerDelegate, and setters and
 * commands return silently while destroyed or initializing is set.
 */
package app.audio

import android.content.Context
import android.net.Uri
import adapters.ActionHandler
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerConfig
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSession
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.exception.TelnetroPlayerAlreadyInitializingException
import com.telnetro.readingsystem.exception.TelnetroPlayerDestroyedException
import com.telnetro.readingsystem.exception.PlaybackServiceConnectionFailedException
import com.telnetro.readingsystem.exception.toTelnetroException
import app.media.CommandSender
import kotlinx.coroutines.flow.first
import mediasession.MediaSessionState

class AudioPlayerImpl(
    context: Context,
    private val config: TelnetroAudioPlayerConfig,
    private val resourceProvider: ResourceProvider
) : TelnetroAudioPlayer {

    /**
     * The service is kept in PlaybackService.instance, so a player built later reuses it and
     * shares its listeners, queue and delegate. Only the application context is handed to it, so
     * the shared object is not tied to the caller's context.
     */
    val service: PlaybackService =
        PlaybackService.instance ?: PlaybackService(context.applicationContext).also { PlaybackService.instance = it }

    override val audioTimeline: AudioTimeline = config.audioTimeline

    /**
     * Set only by destroy and never cleared, so a destroyed player cannot be initialized again.
     */
    override var destroyed: Boolean = false
        private set

    /** True while the shared session is disconnected, by this player's destroy or another's. */
    val released: Boolean
        get() = !service.connected

    /**
     * Blocks re-entry into initialize and reload; while true, every setter and command on this
     * player is dropped.
     */
    private var initializing: Boolean = false

    override val mediaSession: TelnetroMediaSession = ActionHandler(this)

    /**
     * Expected failures come back as Error results instead of thrown exceptions: destroyed,
     * already initializing, failed connection and wrong timeline type. The finally block resets
     * initializing on every path, early returns included.
     */
    suspend fun initialize(): TelnetroResult<Unit> {
        if (destroyed) return TelnetroResult.Error(TelnetroPlayerDestroyedException())
        if (initializing) return TelnetroResult.Error(TelnetroPlayerAlreadyInitializingException())
        initializing = true
        try {
            val connected = service.connectToService()
            if (!connected) return TelnetroResult.Error(PlaybackServiceConnectionFailedException())
            service.updateFromPlayer(null)
            val audioTimeline = config.audioTimeline
            // Only a BaseAudioTimeline exposes the inner timeline needed for sections; any other
            // implementation ends with InvalidAudioTimelineImplementation.
            val audioTimelineImpl = (audioTimeline as? BaseAudioTimeline)?.timeline
                ?: return TelnetroResult.Error(TelnetroAudioPlayerException.InvalidAudioTimelineImplementation())
            // Position (0, 0) asks for the sections from the start of the timeline.
            val sections = audioTimelineImpl.toTimelinePosition(PlaybackAudioTimelinePosition(0, 0))
            // UnorderedSectionStartPositions from normalizing or preparing is returned unchanged;
            // any other exception is converted with toTelnetroException.
            return try {
                val normalizedSections = TimelineSections.normalizeSections(config.mediaSessionTimelineMode, sections)
                service.prepare(resourceProvider, config.audioTimeline, config.mediaSessionMetadata, config.mediaCommands, normalizedSections)
                TelnetroResult.Success(Unit)
            } catch (e: TelnetroAudioPlayerException.UnorderedSectionStartPositions) {
                TelnetroResult.Error(e)
            } catch (e: Exception) {
                TelnetroResult.Error(e.toTelnetroException())
            }
        } finally {
            initializing = false
        }
    }

    /**
     * Listeners live on the shared service, not on this player, until destroy clears the list.
     */
    override fun addOnMediaPlayerEventListener(listener: OnMediaPlayerEventListener) {
        if (destroyed || initializing) return
        service.listeners.add(listener)
    }

    /**
     * A second call does nothing. Disconnecting sets the shared connected flag to false, so
     * released turns true for every player using this service. The listeners and queue it clears
     * are also shared.
     */
    override fun destroy() {
        if (destroyed) return
        destroyed = true
        service.mediaBrowser.disconnect()
        service.connected = false
        (service.mediaController.controller as CommandSender).sendCommand(null, "COM_TELNETRO_COMMAND_STOP_AND_CLEAR")
        service.listeners.clear()
        service.queue.clear()
        service.audioPlayerDelegate.destroy()
    }

    /**
     * The read-only getters have no destroyed or initializing check; after destroy they still read
     * the delegate.
     */
    override val approximateElapsedTimeMs: Int
        get() = service.audioPlayerDelegate.approximateElapsedTimeMs

    override val atEnd: Boolean
        get() = service.audioPlayerDelegate.atEnd

    override val atStart: Boolean
        get() = service.audioPlayerDelegate.atStart

    override val buffering: Boolean
        get() = service.audioPlayerDelegate.buffering

    /**
     * The getter always forwards; the setter is ignored while destroyed or initializing.
     */
    override var muted: Boolean
        get() = service.audioPlayerDelegate.muted
        set(value) {
            if (destroyed || initializing) return
            service.audioPlayerDelegate.muted = value
        }

    override val paused: Boolean
        get() = service.audioPlayerDelegate.paused

    override var playbackRate: Double
        get() = service.audioPlayerDelegate.playbackRate
        set(value) {
            if (destroyed || initializing) return
            service.audioPlayerDelegate.playbackRate = value
        }

    override val ready: Boolean
        get() = service.audioPlayerDelegate.ready

    override val seeking: Boolean
        get() = service.audioPlayerDelegate.seeking

    override val timelinePosition: SyncMediaTimelinePositionData?
        get() = service.audioPlayerDelegate.timelinePosition

    override val totalDurationMs: Int
        get() = service.audioPlayerDelegate.totalDurationMs

    override var volume: Double
        get() = service.audioPlayerDelegate.volume
        set(value) {
            if (destroyed || initializing) return
            service.audioPlayerDelegate.volume = value
        }

    override val waitingForReaderViewSynchronization: Boolean
        get() = service.audioPlayerDelegate.waitingForReaderViewSynchronization

    override fun pause() {
        if (destroyed || initializing) return
        service.audioPlayerDelegate.pause()
    }

    override fun play() {
        if (destroyed || initializing) return
        // While service.playbackBlocked is true, play is skipped without any error.
        if (!service.playbackBlocked) service.audioPlayerDelegate.play()
    }

    /**
     * The elapsed time is captured before preparing again. For example, at 42000 ms the delegate
     * is seeked back to 42000 once the service reports ready. Exceptions from the transport call
     * propagate instead of becoming an Error result.
     */
    override suspend fun reload(): TelnetroResult<Unit> {
        if (destroyed) return TelnetroResult.Error(TelnetroPlayerDestroyedException())
        if (initializing) return TelnetroResult.Error(TelnetroPlayerAlreadyInitializingException())
        val currentTimelinePosition = approximateElapsedTimeMs
        initializing = true
        try {
            // Clearing the flag first makes first { it } wait for a fresh true instead of
            // returning at once on the old value.
            service.playbackReady.value = false
            (service.mediaController.controller as CommandSender).transportControls
                .prepareFromUri(Uri.Builder().scheme("app").authority("telnetro.com").build(), null)
            // Suspend until the playback service reports that it is ready again.
            service.playbackReady.first { it }
            // This seek goes straight to the delegate, so it is not dropped by the initializing
            // guard that blocks the public seek methods during reload.
            service.audioPlayerDelegate.seekToApproximateTimeMs(currentTimelinePosition)
        } finally {
            initializing = false
        }
        return TelnetroResult.Success(Unit)
    }

    /**
     * A removal requested during initializing is dropped, and the listener stays registered.
     */
    override fun removeOnMediaPlayerEventListener(listener: OnMediaPlayerEventListener) {
        if (destroyed || initializing) return
        service.listeners.remove(listener)
    }

    /**
     * Seeks are forwarded unchanged; whatever clamping happens is left to the delegate.
     */
    override fun seekToApproximateTimeMs(approximateTimeMs: Int) {
        if (destroyed || initializing) return
        service.audioPlayerDelegate.seekToApproximateTimeMs(approximateTimeMs)
    }

    override fun seekToNextSegment() {
        if (destroyed || initializing) return
        service.audioPlayerDelegate.seekToNextSegment()
    }

    override fun seekToPreviousSegment() {
        if (destroyed || initializing) return
        service.audioPlayerDelegate.seekToPreviousSegment()
    }

    override fun seekToTimelinePosition(position: SyncMediaTimelinePositionData) {
        if (destroyed || initializing) return
        service.audioPlayerDelegate.seekToTimelinePosition(position)
    }

    /**
     * The commands are stored in the global MediaSessionState, and then a custom command asks the
     * session to refresh from it.
     */
    override fun setMediaCommands(mediaCommands: TelnetroMediaCommands) {
        if (destroyed || initializing) return
        MediaSessionState.mediaCommands = mediaCommands
        (service.mediaController.controller as CommandSender).sendCommand(null, "COMMAND_FORCE_UPDATE_TELNETRO_MEDIA_SESSION")
    }

    /**
     * Uses the same route as setMediaCommands: the metadata is stored globally and the session is
     * told to refresh. The call is ignored while destroyed or initializing.
     */
    override fun setMediaSessionMetadata(mediaSessionMetadata: TelnetroMediaSessionMetadata) {
        if (destroyed || initializing) return
        MediaSessionState.metadata = mediaSessionMetadata
        (service.mediaController.controller as CommandSender).sendCommand(null, "COMMAND_FORCE_UPDATE_TELNETRO_MEDIA_SESSION")
    }
}
