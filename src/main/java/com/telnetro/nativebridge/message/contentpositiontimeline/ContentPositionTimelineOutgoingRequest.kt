/*
 * Lists the queries the native side puts to a content position timeline kept by the JavaScript
 * side: location to integer position, singly or in a batch, position back to locator, two
 * positions to one range locator, and an intersection test. Every answer comes back as the
 * same-named class in `ContentPositionTimelineIncomingResponse`.
 */
package com.telnetro.nativebridge.message.contentpositiontimeline

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.nativebridge.message.common.WebClientLocation

/** Requests on the content position timeline channel; each names the timeline instance. */
internal sealed class ContentPositionTimelineOutgoingRequest(type: String) : FieldMessage(type) {
    class FetchTimelineRange(val engineInstanceId: Int, val location: WebClientLocation) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchTimelineRangeRequest")
    class FetchLocator(val engineInstanceId: Int, val timelinePosition: Int) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchLocatorRequest")
    class FetchTimelinePosition(val engineInstanceId: Int, val location: WebClientLocation) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchTimelinePositionRequest")
    /**
     * The batch form of `FetchTimelinePosition`; the answer holds one
     * `ContentPositionTimelinePositionResult` for each location.
     */
    class FetchTimelinePositions(val engineInstanceId: Int, val locations: List<WebClientLocation>) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchTimelinePositionsRequest")
    /**
     * Turns two timeline positions into one locator; the answer is a `SimpleLocatorData`, not an
     * `IntegerRange`.
     */
    class FetchLocatorAsRange(val engineInstanceId: Int, val startPosition: Int, val endPosition: Int) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchLocatorAsRangeRequest")
    class IntersectsLocator(val engineInstanceId: Int, val location: WebClientLocation) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineIntersectsLocatorRequest")
}
