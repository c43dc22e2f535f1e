/*
 * A callback interface for player events, using the sync-media engine's own data types. Some
 * callbacks take no arguments, while others receive an event data object or a position.
 */
package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData

/** What an audio player reports to the app: the player's events as the sync-media engine names them. */
interface OnMediaPlayerEventListener {
    /**
     * Has no arguments, unlike the range notifications, which carry range data.
     */
    fun onEndReached()
    fun onError(event: SyncMediaErrorEngineEventData)
    fun onPaused()
    fun onPlay()
    fun onReady()
    fun onSeeked(event: SyncMediaEngineEventData)
    fun onSeeking(event: SyncMediaEngineEventData)
    fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData)
    /**
     * Receives both the exact timeline position and its approximate offset in milliseconds.
     */
    fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, approximateElapsedTimeMs: Int)
    fun onWaiting(event: SyncMediaWaitingEngineEventData)
}
