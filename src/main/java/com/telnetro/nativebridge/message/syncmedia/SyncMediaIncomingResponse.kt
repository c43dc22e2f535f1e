/*
 * Replies of the JavaScript side to the SyncMediaOutgoingRequest classes, one per request, each
 * fixing its NativeBridgeMessage type string.
 */
package com.telnetro.nativebridge.message.syncmedia

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import locator.SimpleLocatorData

/** Answers of the JavaScript side to SyncMediaOutgoingRequest. */
internal sealed class SyncMediaIncomingResponse(type: String) : NativeBridgeMessage(type) {
    /**
     * The range is nullable, so a locator may map to no range.
     */
    class FetchTimelineRange(val timelineRangeData: SyncMediaTimelineRangeData?) : SyncMediaIncomingResponse("ISyncMediaFetchTimelineRangeResponse")
    /**
     * The position is nullable, so a location may map to no position.
     */
    class FetchTimelinePosition(val timelinePositionData: SyncMediaTimelinePositionData?) : SyncMediaIncomingResponse("ISyncMediaFetchTimelinePositionResponse")
    class FetchLocator(val locator: SimpleLocatorData) : SyncMediaIncomingResponse("ISyncMediaFetchLocatorResponse")
    /**
     * Replies to SetInitialState with a seek state id and the elapsed time, in whole milliseconds
     * as an Int.
     */
    class SetInitialState(val seekStateId: Int, val approximateElapsedTimeMs: Int) : SyncMediaIncomingResponse("ISyncMediaSetInitialStateResponse")
}
