/*
 * Declares the controls and readable state of a sync-media player. Callers register player and
 * range listeners to hear about changes. They poll state through the getters and drive playback
 * with play, pause, the seek calls and the setters. A playback range is set with a timeline range
 * plus SyncMediaPlaybackRangeOptions and cleared with removePlaybackRange. Failure to set one
 * comes back inside the TelnetroResult rather than as a thrown exception.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener
import com.telnetro.readingsystem.listener.OnSyncMediaRangeEventListener
import locator.SimpleLocatorData

/**
 * Plays a sync media timeline (media overlays or text-to-speech) and keeps the reader view in step
 * with it. State is read through the getters; changes are reported to the event listeners.
 */
interface SyncMediaPlayer {
    /**
     * Player events and range events use separate listener lists, so a listener added through one
     * add call must be removed through the matching remove call.
     */
    fun addOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener)
    fun removeOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener)
    fun addOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener)
    fun removeOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener)

    /**
     * Both the timeline position and the sync target are nullable, so a caller may pass either,
     * both or neither along with the method.
     */
    fun attemptReaderViewSynchronization(
        method: SyncMediaReaderViewSynchronizationMethod,
        timelinePosition: SyncMediaTimelinePositionData?,
        syncTarget: SimpleLocatorData?,
    )

    fun getApproximateElapsedTime(): Int
    fun getApproximateElapsedTimeMs(): Int
    fun getAtEnd(): Boolean
    fun getAtStart(): Boolean
    fun getDestroyed(): Boolean
    fun getManagedReaderViewSynchronizationOptions(): SyncMediaManagedReaderViewSynchronizationOptions
    fun getMuted(): Boolean
    fun getPaused(): Boolean
    /**
     * Nullable, unlike getTimelinePosition, which always returns a position.
     */
    fun getPlaybackRange(): SyncMediaPlaybackRangeData?
    fun getPlaybackRate(): Double
    fun getPlaying(): Boolean
    fun getReaderViewSynchronizationWaitBehavior(): SyncMediaReaderViewSynchronizationWaitBehavior
    fun getReady(): Boolean
    fun getSeeking(): Boolean
    fun getTimeline(): SyncMediaTimeline
    fun getTimelinePosition(): SyncMediaTimelinePositionData
    fun getVolume(): Double
    fun getWaitingForMediaObjectRenderers(): Boolean
    fun getWaitingForViewSynchronization(): Boolean

    fun pause()
    fun play()
    fun removePlaybackRange()
    fun seekToApproximateTimeMs(timeMs: Int)
    /**
     * fromSegmentStart is passed for both directions, so next and previous seeks take the same
     * flag.
     */
    fun seekToNextSegment(fromSegmentStart: Boolean)
    fun seekToPreviousSegment(fromSegmentStart: Boolean)
    fun seekToTimelinePosition(timelinePosition: SyncMediaTimelinePositionData)
    fun setManagedReaderViewSynchronizationOptions(value: SyncMediaManagedReaderViewSynchronizationOptions)
    fun setMuted(muted: Boolean)
    /**
     * With default options the seek behavior is SEEK_TO_START and pauseAtEnd is true; the created
     * range data is wrapped in the result.
     */
    fun setPlaybackRange(timelineRange: SyncMediaTimelineRangeData, options: SyncMediaPlaybackRangeOptions): TelnetroResult<SyncMediaPlaybackRangeData>
    fun setPlaybackRate(playbackRate: Double)
    fun setReaderViewSynchronizationWaitBehavior(value: SyncMediaReaderViewSynchronizationWaitBehavior)
    fun setVolume(volume: Double)
}
