/*
 * Publishes sync-media playback through a MediaSessionCompat. Commands sent through the controller
 * come back into the session's callback, which turns them into published playback states and
 * metadata. connectToService has to run first, because onCommand drops every command while
 * connected is false. prepare writes the metadata, commands and timeline mode into the shared
 * MediaSessionState object, links a BaseAudioTimeline back to this service and hands its timeline
 * to the delegate. It then publishes metadata and marks playback ready. Position, rate and
 * duration are always read from whichever delegate is current when a state or metadata is
 * published.
 */
package app.audio

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.bridge.AudioPlayerDelegate
import app.audio.bridge.InitialState
import app.audio.bridge.SyncMediaPlayerImpl2
import app.core.MediaControllerHolder
import app.media.CommandSender
import app.reader.SyncMediaPlayerImpl
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.audio.MediaSessionTimelineMode
import com.telnetro.readingsystem.audio.MediaSessionTimelineSectionChangedListener
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.base.SyncMediaAttributeValueData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import kotlinx.coroutines.flow.MutableStateFlow
import mediasession.MediaSessionState

/**
 * The audio player's media session and what plays through it. The player talks to the session only
 * through [mediaController] (custom commands and transport controls); the session's callback keeps
 * the published playback state and metadata. [audioPlayerDelegate] is the service's own playback
 * until a reading-system sync-media player takes over (and [updateFromPlayer] takes it back).
 */
class PlaybackService(context: Context) {

    private val session = MediaSessionCompat(context, "TelnetroPlaybackService")

    /**
     * The controller is built on this class's own session, so every custom command it sends
     * arrives in the onCommand callback set in init.
     */
    val mediaController = MediaControllerHolder(CommandSender(MediaControllerCompat(context, session)), 23)
    /**
     * The same list object is passed to each SyncMediaPlayerImpl2 built here, both at start and in
     * updateFromPlayer.
     */
    val listeners = ArrayList<OnMediaPlayerEventListener>()
    val sectionListeners = ArrayList<MediaSessionTimelineSectionChangedListener>()

    /** Playback attributes handed to the next sync-media player as its initial state; cleared on destroy. */
    val queue = ArrayList<SyncMediaAttributeValueData>()
    /**
     * Only connectToService sets this. Connection.disconnect deactivates the session but leaves
     * this flag true.
     */
    var connected = false
    var playbackBlocked = false
    /**
     * Set true by prepare or onPrepareFromUri. Nothing in this class sets it back to false.
     */
    val playbackReady = MutableStateFlow(false)
    /**
     * The first delegate starts from the default state and has no timeline until prepare gives it
     * one.
     */
    var audioPlayerDelegate: AudioPlayerDelegate = SyncMediaPlayerImpl2(mediaController, listeners, InitialState.DEFAULT)
    val mediaBrowser = Connection()

    /** The link made by [connectToService]; disconnect leaves the shared session for the next player. */
    inner class Connection {
        fun disconnect() {
            session.isActive = false
        }
    }

    init {
        session.setCallback(object : MediaSessionCompat.Callback() {
            override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
                // Commands that arrive before connectToService are ignored, so nothing is
                // published for them.
                if (!connected) return
                when (command) {
                    "COM_TELNETRO_COMMAND_PERFORM_PLAY" -> publishState(PlaybackStateCompat.STATE_PLAYING)
                    "COM_TELNETRO_COMMAND_PERFORM_PAUSE" -> publishState(PlaybackStateCompat.STATE_PAUSED)
                    "COM_TELNETRO_COMMAND_STOP_AND_CLEAR" -> {
                        // Stopping also clears the metadata, so the session shows no current item
                        // until the metadata is published again.
                        publishState(PlaybackStateCompat.STATE_STOPPED)
                        session.setMetadata(null)
                    }
                    "COMMAND_FORCE_UPDATE_TELNETRO_MEDIA_SESSION" -> publishMetadata()
                }
            }

            override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
                // Preparing from a URI only marks playback ready. The URI and extras are not read.
                playbackReady.value = true
            }
        })
    }

    fun connectToService(): Boolean {
        session.isActive = true
        connected = true
        return true
    }

    /**
     * Makes the service's own playback current again, starting from [player]'s state (or the
     * default state when there is none).
     */
    internal fun updateFromPlayer(player: SyncMediaPlayerImpl?) {
        val state = if (player == null) InitialState.DEFAULT else InitialState(
            paused = player.paused,
            seeking = player.seeking,
            ready = player.ready,
            timelinePosition = player.timelinePosition,
            totalDurationMs = player.timeline.approximateDurationMs,
            approximateElapsedTimeMs = player.getApproximateElapsedTimeMs(),
            atEnd = player.getAtEnd(),
            playbackRate = player.playbackRate,
            volume = player.volume,
            muted = player.muted,
        )
        // Replaces the delegate with a new one. A delegate given a timeline by an earlier prepare
        // is no longer used.
        audioPlayerDelegate = SyncMediaPlayerImpl2(mediaController, listeners, state)
    }

    fun prepare(
        resourceProvider: ResourceProvider,
        audioTimeline: AudioTimeline,
        metadata: TelnetroMediaSessionMetadata,
        mediaCommands: TelnetroMediaCommands,
        timelineMode: MediaSessionTimelineMode,
    ) {
        // These go into the shared MediaSessionState object first, because publishMetadata below
        // reads the metadata from there and returns early when it is null.
        MediaSessionState.metadata = metadata
        MediaSessionState.mediaCommands = mediaCommands
        MediaSessionState.timelineMode = timelineMode
        val baseTimeline = audioTimeline as? BaseAudioTimeline
        // A timeline that is not a BaseAudioTimeline gets no tracker, and a SyncMediaPlayerImpl2
        // delegate then gets a null bookBranchSource.
        baseTimeline?.tracker = this
        (audioPlayerDelegate as? SyncMediaPlayerImpl2)?.bookBranchSource = baseTimeline?.timeline
        publishMetadata()
        playbackReady.value = true
    }

    /** The position the media session measures its sections from. */
    fun currentPosition(): SyncMediaTimelinePositionData = audioPlayerDelegate.timelinePosition

    private fun publishState(state: Int) {
        // For example, a delegate at 12500 ms playing at rate 1.5 publishes position 12500 and
        // speed 1.5f.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, audioPlayerDelegate.approximateElapsedTimeMs.toLong(), audioPlayerDelegate.playbackRate.toFloat())
                .build()
        )
    }

    private fun publishMetadata() {
        // Nothing is published before prepare has stored metadata.
        val metadata = MediaSessionState.metadata ?: return
        // The duration comes from the current delegate, so calling this again after a delegate
        // swap or a timeline change refreshes it.
        session.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.artist)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, metadata.artwork)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audioPlayerDelegate.totalDurationMs.toLong())
                .build()
        )
        session.setSessionActivity(metadata.mediaSessionPendingIntent)
    }

    companion object {
        /** Shared by every AudioPlayerImpl. */
        var instance: PlaybackService? = null
    }
}
