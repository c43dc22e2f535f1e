/*
 * Player events that arrive from the JavaScript side as NativeBridgeMessage subclasses. Each class
 * fixes its type string. Each carries a playerId, so a receiver can route it to the matching
 * player before it looks at the payload. Most carry an engine event data object. The pause-related
 * events (PausedEvent, PlayEvent, RangeEndReached, RangeRemoved) instead carry a
 * pausedStateCounter beside their other fields.
 */
package com.telnetro.nativebridge.message.syncmedia

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeEngineEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData

/** Player events of the JavaScript side; each names the player it concerns. */
internal sealed class SyncMediaIncomingNotification(type: String) : NativeBridgeMessage(type) {
    /**
     * Carries no event data, only the player id and the pausedStateCounter that PlayEvent,
     * RangeEndReached and RangeRemoved also carry.
     */
    class PausedEvent(val playerId: Int, val pausedStateCounter: Int) : SyncMediaIncomingNotification("ISyncMediaPausedEventNotification")
    /**
     * Has the same two fields as PausedEvent and differs from it only by type string.
     */
    class PlayEvent(val playerId: Int, val pausedStateCounter: Int) : SyncMediaIncomingNotification("ISyncMediaPlayEventNotification")
    /**
     * Carries nothing but the id of the player that became ready.
     */
    class Ready(val playerId: Int) : SyncMediaIncomingNotification("ISyncMediaReadyNotification")
    /**
     * The data is the engine's own waiting event type, not the shared SyncMediaEngineEventData.
     */
    class Waiting(val playerId: Int, val event: SyncMediaWaitingEngineEventData) : SyncMediaIncomingNotification("ISyncMediaWaitingNotification")
    class SegmentDurationChanged(val playerId: Int, val event: SyncMediaSegmentDurationChangedEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSegmentDurationChangedNotification")
    /**
     * TimelinePositionChanged, Seeked, Seeking and SegmentFinished all share the plain
     * SyncMediaEngineEventData payload, so only the class tells them apart.
     */
    class TimelinePositionChanged(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaTimelinePositionChangedNotification")
    class Seeked(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSeekedNotification")
    class Seeking(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSeekingNotification")
    /**
     * Uses a segment-specific event type, unlike SegmentFinished, which uses the plain one.
     */
    class SegmentActive(val playerId: Int, val event: SyncMediaSegmentActiveEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSegmentActiveNotification")
    class SegmentFinished(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSegmentFinishedNotification")
    /**
     * The only class here whose payload is a state object rather than event data.
     */
    class ReaderViewSynchronizationStateChanged(val playerId: Int, val state: SyncMediaReaderViewSynchronizationStateData) : SyncMediaIncomingNotification("ISyncMediaReaderViewSynchronizationStateChangedNotification")
    /**
     * Player errors come as an ordinary notification with a SyncMediaErrorEngineEventData, not as
     * a failed response.
     */
    class Error(val playerId: Int, val event: SyncMediaErrorEngineEventData) : SyncMediaIncomingNotification("ISyncMediaErrorNotification")
    /** The active range's end was reached; [paused] when playback stopped there. */
    class RangeEndReached(
        val playerId: Int,
        val eventData: SyncMediaPlaybackRangeEngineEventData,
        val paused: Boolean,
        val pausedStateCounter: Int,
        val rangeRemoved: Boolean,
    ) : SyncMediaIncomingNotification("ISyncMediaRangeEndReachedNotification")
    /**
     * Has the same fields as RangeEndReached except the rangeRemoved flag, because the type itself
     * already reports the removal.
     */
    class RangeRemoved(
        val playerId: Int,
        val eventData: SyncMediaPlaybackRangeEngineEventData,
        val paused: Boolean,
        val pausedStateCounter: Int,
    ) : SyncMediaIncomingNotification("ISyncMediaRangeRemovedNotification")
}
