/*
 * Carries the playback state that SyncMediaPlayerImpl2 copies into its fields at construction.
 * DEFAULT describes a player that is paused, not ready and not seeking, at timeline position (0,
 * 0), with zero duration and elapsed time, rate 1.0, full volume and unmuted.
 */
package app.audio.bridge

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

data class InitialState(
    val paused: Boolean,
    val seeking: Boolean,
    val ready: Boolean,
    val timelinePosition: SyncMediaTimelinePositionData,
    val totalDurationMs: Int,
    val approximateElapsedTimeMs: Int,
    val atEnd: Boolean,
    val playbackRate: Double,
    val volume: Double,
    val muted: Boolean,
) {
    companion object {
        val DEFAULT: InitialState = InitialState(
            paused = true,
            seeking = false,
            ready = false,
            timelinePosition = SyncMediaTimelinePositionData(0, 0),
            totalDurationMs = 0,
            approximateElapsedTimeMs = 0,
            atEnd = false,
            playbackRate = 1.0,
            volume = 1.0,
            muted = false,
        )
    }
}
