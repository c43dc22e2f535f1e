/*
 * Turns content-position-timeline queries into request messages for the native bridge and returns
 * one field of each typed reply. Every method builds a ContentPositionTimelineOutgoingRequest,
 * sends it through the inherited bridgeInput on the CONTENT_POSITION_TIMELINE channel, suspends on
 * await, and casts the reply to the matching ContentPositionTimelineIncomingResponse subtype.
 * bridgeInput must be assigned before the first call, since reading an unset lateinit throws. A
 * reply of any other subtype fails the cast with ClassCastException.
 */
package app.telnetro.bridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineIncomingResponse
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineOutgoingRequest

internal class ContentPositionTimelineHandler : BridgeHandler() {

    /**
     * Maps a DOM location to its timeline range on the given engine instance.
     */
    suspend fun fetchTimelineRange(
        engineInstanceId: Int,
        domLocatorData: WebClientLocation
    ) = (bridgeInput.sendMessage(
        ContentPositionTimelineOutgoingRequest.FetchTimelineRange(
            engineInstanceId,
            domLocatorData
        ),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.FetchTimelineRange).timelineRange

    /**
     * Inverse of fetchTimelinePosition: turns a timeline position back into a locator.
     */
    suspend fun fetchTimelineLocator(
        engineInstanceId: Int,
        timelinePosition: Int
    ) = (bridgeInput.sendMessage(
        ContentPositionTimelineOutgoingRequest.FetchLocator(engineInstanceId, timelinePosition),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.FetchLocator).locator

    suspend fun fetchTimelinePosition(
        engineInstanceId: Int,
        locator: WebClientLocation
    ): Int {
        return (bridgeInput.sendMessage(
            ContentPositionTimelineOutgoingRequest.FetchTimelinePosition(
                engineInstanceId,
                locator
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchTimelinePosition).timelinePosition
    }

    /**
     * Sends all locators in one message, so the whole list costs a single round trip rather than
     * one per locator.
     */
    suspend fun fetchTimelinePositions(
        engineInstanceId: Int,
        locators: ArrayList<WebClientLocation>
    ) = (bridgeInput.sendMessage(
        ContentPositionTimelineOutgoingRequest.FetchTimelinePositions(
            engineInstanceId,
            locators
        ),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.FetchTimelinePositions).items

    /**
     * Sends both endpoints in one FetchLocatorAsRange request and returns the single locator from
     * the reply, which covers the span from startPosition to endPosition.
     */
    suspend fun fetchTimelineRangeLocators(
        engineInstanceId: Int,
        startPosition: Int,
        endPosition: Int
    ) = (bridgeInput.sendMessage(
        ContentPositionTimelineOutgoingRequest.FetchLocatorAsRange(
            engineInstanceId,
            startPosition,
            endPosition
        ),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.FetchLocatorAsRange).locator

    /**
     * Returns the reply's result field unchanged, answering whether the locator intersects the
     * timeline on that engine instance.
     */
    suspend fun intersectsLocator(
        engineInstanceId: Int,
        locator: WebClientLocation
    ) = (bridgeInput.sendMessage(
        ContentPositionTimelineOutgoingRequest.IntersectsLocator(
            engineInstanceId,
            locator
        ),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.IntersectsLocator).result

}
