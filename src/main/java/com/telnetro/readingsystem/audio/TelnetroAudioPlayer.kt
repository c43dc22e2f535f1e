package com.telnetro.readingsystem.audio

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * The interfaces representing the current audio playback state,
 * track information and the available audio playback actions.
 */
public interface TelnetroAudioPlayer {

    /**
     * Indicates whether the [TelnetroAudioPlayer] has been destroyed and is no longer usable.
     */
    public val destroyed: Boolean

    /**
     * Indicates whether the player is ready to operate.
     */
    public val ready: Boolean

    /**
     * Indicates whether the player is in the process of buffering content.
     */
    public val buffering: Boolean

    /**
     * Indicates whether the player is currently seeking to a new position in the media timeline.
     */
    public val seeking: Boolean

    /**
     * Returns if an audio has paused.
     */
    public val paused: Boolean

    /**
     * [TelnetroMediaSession] object that provides access to the audio timeline navigation data,
     * manipulate media session metadata, the media player command buttons and limit the media
     * session accessible part of timeline to range of sections or the full timeline.
     */
    public val mediaSession: TelnetroMediaSession

    /**
     * Instance of [AudioTimeline] that is currently loaded or being played.
     */
    public val audioTimeline: AudioTimeline

    /**
     * The timeline position of the currently played audio element, including the reference to
     * the currently played Media Overlay element.
     */
    public val timelinePosition: SyncMediaTimelinePositionData?

    /**
     * The total duration of the media content measured in milliseconds.
     */
    public val totalDurationMs: Int

    /**
     * The approximated time in milliseconds indicating the current position within the total duration of the media content.
     */
    public val approximateElapsedTimeMs: Int

    /**
     * The current playback rate as a multiplier of the normal playback speed (1.0).
     */
    public var playbackRate: Double

    /**
     * The current volume of the audio player.
     */
    public var volume: Double

    /**
     * Indicates whether the audio is currently muted.
     */
    public var muted: Boolean

    /**
     * Indicates whether audio playback has reached the final timeline position.
     */
    public val atEnd: Boolean

    /**
     * Indicates whether audio playback is at the starting timeline position.
     */
    public val atStart: Boolean

    /**
     * Indicates whether audio player is waiting for Reader View synchronization.
     */
    public val waitingForReaderViewSynchronization: Boolean

    /**
     * Adds a listener to handle media player events.
     *
     * @param listener The listener to add for handling media player events.
     */
    public fun addOnMediaPlayerEventListener(
        listener: OnMediaPlayerEventListener,
    )

    /**
     * Removes the specified [OnMediaPlayerEventListener].
     *
     * @param listener The listener to be removed.
     */
    public fun removeOnMediaPlayerEventListener(
        listener: OnMediaPlayerEventListener,
    )

    /**
     * Reloads the current audio timeline and player.
     */
    public suspend fun reload(): TelnetroResult<Unit>

    /**
     * Starts or resumes media playback.
     */
    public fun play()

    /**
     * Pauses media playback.
     */
    public fun pause()

    /**
     * Seeks to the approximate time in milliseconds from the beginning.
     *
     * @param timeInMs The time in milliseconds to seek.
     */
    public fun seekToApproximateTimeMs(timeInMs: Int)

    /**
     * Seeks to the specified timeline position.
     *
     * @param position The [SyncMediaTimelinePositionData] representing the target position in the timeline.
     */
    public fun seekToTimelinePosition(position: SyncMediaTimelinePositionData)

    /**
     * Seeks to the next media timeline section.
     */
    public fun seekToNextSegment()

    /**
     * Seeks to the previous media timeline section.
     */
    public fun seekToPreviousSegment()

    /**
     * Destroys the audio player and destroys underlying drivers.
     */
    public fun destroy()

    /**
     * Sets the metadata for the active media session, including details such as
     * title, artist, album, and other descriptive information that will be displayed
     * in the media controls and notification interfaces.
     *
     * @param mediaSessionMetadata The metadata to be associated with the current media session
     */
    public fun setMediaSessionMetadata(mediaSessionMetadata: TelnetroMediaSessionMetadata)

    /**
     * Configures the available media command buttons for both system controls and in-app interfaces.
     * [TelnetroMediaCommands] includes play/pause, seek forwards/backwards commands,
     * skip next/previous commands and seek bar visibility commands.
     *
     * @param mediaCommands The set of media commands to be enabled for
     * platform-specific media controls and notifications
     */
    public fun setMediaCommands(mediaCommands: TelnetroMediaCommands)
}
