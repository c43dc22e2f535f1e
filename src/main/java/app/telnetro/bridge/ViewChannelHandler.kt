/*
 * Sends view queries and commands to the native side over the VIEW channel held in channelId. Each
 * method builds a ViewOutgoingRequest, sends it through bridgeInput, suspends until the reply
 * arrives and casts it to the matching ViewIncomingResponse subtype, which throws
 * ClassCastException on a mismatch. setContentSelection and scrollBy return the whole response,
 * while the fetch methods return a single field: result, position or locator.
 */
package app.telnetro.bridge

import app.range.Length
import app.reader.ReaderViewImpl
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.view.ViewIncomingResponse
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import locator.SimpleLocatorData

class ViewChannelHandler : BridgeHandler() {
    internal var readerView: ReaderViewImpl? = null
    val channelId: NativeBridgeChannelId = NativeBridgeChannelId.VIEW

    /**
     * The selection may be null and is placed in the request unchanged.
     */
    internal suspend fun setContentSelection(index: Int, selection: SimpleLocatorData?): ViewIncomingResponse.SetContentSelection =
        bridgeInput.send(ViewOutgoingRequest.SetContentSelection(index, selection), channelId)
            .await() as ViewIncomingResponse.SetContentSelection

    suspend fun fetchRectsForVisibleContent(
        index: Int,
        selection: SimpleLocatorData?,
        options: VisibleContentRectsOptions?
    ) = (bridgeInput.send(
        ViewOutgoingRequest.FetchRectsForVisibleContent(index, selection, options), channelId
    ).await() as ViewIncomingResponse.FetchRectsForVisibleContent).result

    internal suspend fun scrollBy(length: Length): ViewIncomingResponse.ScrollBy =
        bridgeInput.send(ViewOutgoingRequest.ScrollBy(length), channelId)
            .await() as ViewIncomingResponse.ScrollBy

    /**
     * Converts in both directions between view positions and locators: here from a
     * WebClientLocation to a position, and in the next two methods from a page index or from
     * position data to a locator.
     */
    suspend fun fetchPositionFromLocator(location: WebClientLocation) = (bridgeInput.send(
        ViewOutgoingRequest.FetchPositionFromLocator(location), channelId
    ).await() as ViewIncomingResponse.FetchPositionFromLocator).position

    suspend fun fetchLocatorFromPageIndex(index: Int) = (bridgeInput.send(
        ViewOutgoingRequest.FetchLocatorFromPageIndex(index), channelId
    ).await() as ViewIncomingResponse.FetchLocatorFromPageIndex).locator

    suspend fun fetchLocatorFromPosition(data: PageProgressionTimelinePositionData) = (bridgeInput.send(
        ViewOutgoingRequest.FetchLocatorFromPosition(data), channelId
    ).await() as ViewIncomingResponse.FetchLocatorFromPosition).locator
}
