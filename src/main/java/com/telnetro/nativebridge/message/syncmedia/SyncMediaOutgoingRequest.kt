/*
 * Requests from the native side to the JavaScript timeline, as FieldMessage subclasses. Each is
 * addressed by an engineInstanceId, and each is answered by the SyncMediaIncomingResponse class of
 * the same name. Three of them convert between locators, web client locations and timeline
 * positions; SetInitialState sets up a player's starting state.
 */
package com.telnetro.nativebridge.message.syncmedia

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.SyncMediaAttributeValueData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import locator.SimpleLocatorData

/** Requests on the sync media timeline channel; each names the timeline (or player) instance. */
internal sealed class SyncMediaOutgoingRequest(type: String) : FieldMessage(type) {
    /**
     * Maps a locator to a range; the reply's range may be null.
     */
    class FetchTimelineRange(val engineInstanceId: Int, val locator: SimpleLocatorData) : SyncMediaOutgoingRequest("ISyncMediaFetchTimelineRangeRequest")
    /**
     * Maps a web client location to a timeline position, answered by a nullable position.
     */
    class FetchTimelinePosition(val engineInstanceId: Int, val location: WebClientLocation) : SyncMediaOutgoingRequest("ISyncMediaFetchTimelinePositionRequest")
    /**
     * The reverse mapping: from a timeline position to a locator, answered by a non-null locator.
     */
    class FetchLocator(val engineInstanceId: Int, val timelinePosition: SyncMediaTimelinePositionData) : SyncMediaOutgoingRequest("ISyncMediaFetchLocatorRequest")
    /**
     * The position is nullable and the attribute list is required, though it may be empty; the
     * reply returns a seekStateId and an elapsed time in milliseconds.
     */
    class SetInitialState(
        val engineInstanceId: Int,
        val commandSequence: Int,
        val initialPause: Boolean,
        val initialSeeking: Boolean,
        val playbackPosition: SyncMediaTimelinePositionData?,
        val initialPlaybackAttributes: List<SyncMediaAttributeValueData>,
    ) : SyncMediaOutgoingRequest("ISyncMediaSetInitialStateRequest")
}
