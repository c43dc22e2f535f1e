/*
 * Replies of the JavaScript side to the ViewOutgoingRequest classes. Each fixes its type string;
 * those with a result carry it as one field.
 */
package com.telnetro.nativebridge.message.view

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import locator.SimpleLocatorData

/** Answers of the JavaScript side to ViewOutgoingRequest; requests without a result get Empty. */
internal sealed class ViewIncomingResponse(type: String) : NativeBridgeMessage(type) {
    /**
     * Has no fields but keeps its own type, so the SetContentSelection request gets this class
     * rather than Empty.
     */
    class SetContentSelection : ViewIncomingResponse("IViewSetContentSelectionResponse")
    class FetchRectsForVisibleContent(val result: VisibleContentRectsResultData) : ViewIncomingResponse("IViewFetchRectsForVisibleContentResponse")
    /**
     * didScroll is false when the scroll request moved nothing.
     */
    class ScrollBy(val didScroll: Boolean) : ViewIncomingResponse("IViewScrollByResponse")
    /**
     * Answers a location lookup with a non-null timeline position.
     */
    class FetchPositionFromLocator(val position: PageProgressionTimelinePositionData) : ViewIncomingResponse("IViewFetchPositionFromLocatorResponse")
    /**
     * The page-index lookup and the position lookup (next class) both answer with a non-null
     * locator.
     */
    class FetchLocatorFromPageIndex(val locator: SimpleLocatorData) : ViewIncomingResponse("IViewFetchLocatorFromPageIndexResponse")
    class FetchLocatorFromPosition(val locator: SimpleLocatorData) : ViewIncomingResponse("IViewFetchLocatorFromPositionResponse")
    /**
     * Has no data and no equals override, so two Empty instances are unequal; test for it with
     * "is".
     */
    class Empty : ViewIncomingResponse("IViewEmptyResponse")
}
