/*
 * Holds the answers the JavaScript side sends for content position timeline queries. Each answer
 * class has the same name as the request class it answers, and its type string differs only in
 * ending with Response instead of Request. None of the answers carries the `engineInstanceId` that
 * every request names.
 */
package com.telnetro.nativebridge.message.contentpositiontimeline

import app.range.IntegerRange
import com.telnetro.nativebridge.message.NativeBridgeMessage
import locator.SimpleLocatorData

/** Answers to ContentPositionTimelineOutgoingRequest. */
internal sealed class ContentPositionTimelineIncomingResponse(type: String) : NativeBridgeMessage(type) {
    /** Null when the location is outside the timeline. */
    class FetchTimelineRange(val timelineRange: IntegerRange?) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchTimelineRangeResponse")
    class FetchLocator(val locator: SimpleLocatorData) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchLocatorResponse")
    class FetchTimelinePosition(val timelinePosition: Int) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchTimelinePositionResponse")
    /**
     * Gives one result per requested location, each either a position or an Error, so one location
     * without a position does not have to fail the whole batch.
     */
    class FetchTimelinePositions(val items: List<ContentPositionTimelinePositionResult>) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchTimelinePositionsResponse")
    class FetchLocatorAsRange(val locator: SimpleLocatorData) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchLocatorAsRangeResponse")
    class IntersectsLocator(val result: Boolean) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineIntersectsLocatorResponse")
}

/** The timeline position of one of the requested locations, or why it has none. */
sealed class ContentPositionTimelinePositionResult {
    /**
     * `result` is the timeline position of that location.
     */
    class Success(val result: Int) : ContentPositionTimelinePositionResult()
    /**
     * `errorType` is a plain String rather than an enum, so any value sent is kept as it came.
     */
    class Error(val errorMessage: String, val errorType: String) : ContentPositionTimelinePositionResult()
}
