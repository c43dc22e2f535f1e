/*
 * Receives playback notifications from a sync-media player. The end, pause, play and ready
 * callbacks carry no data, while the seek, segment, timeline, waiting and error callbacks each
 * carry an event object.
 */
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told of a sync-media player's playback. */
interface OnSyncMediaPlayerEventListener {
    fun onEndReached()
    fun onError(event: SyncMediaErrorEngineEventData)
    fun onPaused()
    fun onPlay()
    /**
     * Reports how the player and the reader view are synchronized, not a change in playback.
     */
    fun onReaderViewSynchronizationStateChanged(state: SyncMediaReaderViewSynchronizationStateData)
    fun onReady()
    fun onSeeked(event: SyncMediaEngineEventData)
    fun onSeeking(event: SyncMediaEngineEventData)
    fun onSegmentActive(event: SyncMediaSegmentActiveEngineEventData)
    fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData)
    fun onSegmentFinished(event: SyncMediaEngineEventData)
    fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, i: Int)
    fun onWaiting(event: SyncMediaWaitingEngineEventData)
}
