/*
 * Commands from the native player to the JavaScript player, as FieldMessage subclasses that each
 * fix a type string. Every class starts with playerId, which selects the target player on the
 * JavaScript side. Nothing comes back as a response; any effect is reported through
 * SyncMediaIncomingNotification events for the same playerId. Pause and Play also carry a
 * commandSequence number.
 */
package com.telnetro.nativebridge.message.syncmedia

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.readingsystem.base.SyncMediaManagedReaderViewSynchronizationOptions
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeOptions
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationWaitBehavior
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import locator.SimpleLocatorData

/** Commands a sync media player sends to its JavaScript side; no answer is awaited. */
internal sealed class SyncMediaOutgoingNotification(type: String) : FieldMessage(type) {
    /**
     * Only the sync method is required; the timeline position and the sync target locator are both
     * nullable.
     */
    class AttemptReaderViewSynchronization(
        val playerId: Int,
        val syncMethod: SyncMediaReaderViewSynchronizationMethod,
        val timelinePosition: SyncMediaTimelinePositionData?,
        val syncTarget: SimpleLocatorData?,
    ) : SyncMediaOutgoingNotification("ISyncMediaAttemptReaderViewSynchronizationNotification")
    /**
     * commandSequence is the only field besides the id; Play carries the same field.
     */
    class Pause(val playerId: Int, val commandSequence: Int) : SyncMediaOutgoingNotification("ISyncMediaPauseNotification")
    class Play(val playerId: Int, val commandSequence: Int) : SyncMediaOutgoingNotification("ISyncMediaPlayNotification")
    /**
     * Needs only the player id, whereas SetPlaybackRange needs a range and options.
     */
    class RemovePlaybackRange(val playerId: Int) : SyncMediaOutgoingNotification("ISyncMediaRemovePlaybackRangeNotification")
    /**
     * The time is an Int of milliseconds, so the largest target is 2,147,483,647 ms, about 24.8
     * days.
     */
    class SeekToApproximateElapsedTime(val playerId: Int, val timeMs: Int) : SyncMediaOutgoingNotification("ISyncMediaSeekToApproximateElapsedTimeNotification")
    /**
     * The fromSegmentStart flag is sent as given and is not checked here.
     */
    class SeekToNextSegment(val playerId: Int, val fromSegmentStart: Boolean) : SyncMediaOutgoingNotification("ISyncMediaSeekToNextSegmentNotification")
    /**
     * Mirrors SeekToNextSegment with the same flag.
     */
    class SeekToPreviousSegment(val playerId: Int, val fromSegmentStart: Boolean) : SyncMediaOutgoingNotification("ISyncMediaSeekToPreviousSegmentNotification")
    /**
     * Unlike the approximate-time seek, this one takes an exact timeline position.
     */
    class SeekToTimelinePosition(val playerId: Int, val timelinePosition: SyncMediaTimelinePositionData) : SyncMediaOutgoingNotification("ISyncMediaSeekToTimelinePositionNotification")
    class SetManagedReaderViewSynchronizationOptions(val playerId: Int, val options: SyncMediaManagedReaderViewSynchronizationOptions) : SyncMediaOutgoingNotification("ISyncMediaSetManagedReaderViewSynchronizationOptionsNotification")
    class SetMuted(val playerId: Int, val muted: Boolean) : SyncMediaOutgoingNotification("ISyncMediaSetMutedNotification")
    /**
     * Both the range and its options are required.
     */
    class SetPlaybackRange(val playerId: Int, val timelineRange: SyncMediaTimelineRangeData, val options: SyncMediaPlaybackRangeOptions) : SyncMediaOutgoingNotification("ISyncMediaSetPlaybackRangeNotification")
    /**
     * The rate and the volume (SetVolume) are Doubles, sent without any range check here.
     */
    class SetPlaybackRate(val playerId: Int, val playbackRate: Double) : SyncMediaOutgoingNotification("ISyncMediaSetPlaybackRateNotification")
    /**
     * Sets how the player waits on reader view synchronization, using the engine's wait-behavior
     * type.
     */
    class SetReaderViewSynchronizationWaitBehavior(val playerId: Int, val waitBehavior: SyncMediaReaderViewSynchronizationWaitBehavior) : SyncMediaOutgoingNotification("ISyncMediaSetReaderViewSynchronizationWaitBehaviorNotification")
    class SetVolume(val playerId: Int, val volume: Double) : SyncMediaOutgoingNotification("ISyncMediaSetVolumeNotification")
}
