package com.telnetro.readingsystem.audio

/**
 * Configuration class for [TelnetroAudioPlayer].
 *
 * @property audioTimeline The audio timeline instance that will be used for media playback.
 * @property mediaSessionMetadata Metadata associated with the current media session.
 * @property mediaCommands Media command buttons configuration for player interface.
 * @property mediaSessionTimelineMode Mode determining how the media session interacts with
 * the timeline.
 */
public data class TelnetroAudioPlayerConfig internal constructor(
    val audioTimeline: AudioTimeline,
    val mediaSessionMetadata: TelnetroMediaSessionMetadata,
    val mediaCommands: TelnetroMediaCommands,
    val mediaSessionTimelineMode: MediaSessionTimelineMode = MediaSessionTimelineMode.FullTimeline,
)
