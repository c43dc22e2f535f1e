/*
 * Requests from the native reader view that the JavaScript side answers. Lookups answer with the
 * ViewIncomingResponse class of the same name; requests with no result of their own are answered
 * by ViewIncomingResponse.Empty. The requests include locator and position conversions,
 * navigation, selection, scrolling and zoom transforms. Each class fixes its type string for
 * FieldMessage.
 */
package com.telnetro.nativebridge.message.view

import app.range.BoundingClientRect
import app.range.Length
import app.range.LengthUnit
import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import com.telnetro.readingsystem.base.TransformAnimationOptions
import com.telnetro.readingsystem.base.TransformData
import com.telnetro.readingsystem.base.TransformRectZoomOptions
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import locator.SimpleLocatorData

/** Requests the reader view sends on the view channel; each is answered by a ViewIncomingResponse. */
internal sealed class ViewOutgoingRequest(type: String) : FieldMessage(type) {
    /**
     * The locator is nullable, and the page is chosen by its index among the visible pages.
     */
    class SetContentSelection(val visiblePageIndex: Int, val locator: SimpleLocatorData?) : ViewOutgoingRequest("IViewSetContentSelectionRequest")
    /**
     * Both the locator and the options are nullable.
     */
    class FetchRectsForVisibleContent(val visiblePageIndex: Int, val locator: SimpleLocatorData?, val options: VisibleContentRectsOptions?) : ViewOutgoingRequest("IViewFetchRectsForVisibleContentRequest")
    /**
     * The delta is a Length, which carries its own unit; the reply says whether anything scrolled.
     */
    class ScrollBy(val delta: Length) : ViewOutgoingRequest("IViewScrollByRequest")
    /**
     * Converts a web client location to a timeline position.
     */
    class FetchPositionFromLocator(val location: WebClientLocation) : ViewOutgoingRequest("IViewFetchPositionFromLocatorRequest")
    /**
     * Converts a page index to a locator.
     */
    class FetchLocatorFromPageIndex(val pageIndex: Int) : ViewOutgoingRequest("IViewFetchLocatorFromPageIndexRequest")
    /**
     * Converts a timeline position to a locator, the reverse of FetchPositionFromLocator.
     */
    class FetchLocatorFromPosition(val position: PageProgressionTimelinePositionData) : ViewOutgoingRequest("IViewFetchLocatorFromPositionRequest")
    class FocusOnReadingPosition(val options: FocusOnReadingPositionOptions) : ViewOutgoingRequest("IViewFocusOnReadingPositionRequest")
    /**
     * The target and the options are both required.
     */
    class GoTo(val target: WebClientLocation, val options: ReaderViewGotoOptions) : ViewOutgoingRequest("IViewGoToRequest")
    /**
     * Navigation with no arguments; the class alone names the command.
     */
    class GoToStart : ViewOutgoingRequest("IViewGoToStartRequest")
    class Next : ViewOutgoingRequest("IViewNextRequest")
    class Previous : ViewOutgoingRequest("IViewPreviousRequest")
    /**
     * Both the transform data and the animation options are nullable.
     */
    class ApplyTransform(val data: TransformData?, val options: TransformAnimationOptions?) : ViewOutgoingRequest("IViewApplyTransformRequest")
    class RemoveActiveTransform(val options: TransformAnimationOptions?) : ViewOutgoingRequest("IViewRemoveActiveTransformRequest")
    /**
     * Zooms to a point given as Double client coordinates, at the given scale.
     */
    class ZoomToClientPosition(val clientX: Double, val clientY: Double, val scale: Double, val options: TransformAnimationOptions?) : ViewOutgoingRequest("IViewZoomToClientPositionRequest")
    /**
     * The rect is a BoundingClientRect, and the zoom options are nullable.
     */
    class ZoomToClientRect(val rect: BoundingClientRect, val options: TransformRectZoomOptions?) : ViewOutgoingRequest("IViewZoomToClientRectRequest")
    /**
     * The point is given as two Lengths in publication viewport space rather than as client
     * Doubles.
     */
    class ZoomToPublicationViewportPosition(val x: Length, val y: Length, val scale: Double, val options: TransformAnimationOptions?) : ViewOutgoingRequest("IViewZoomToPublicationViewportPositionRequest")
    /**
     * Unlike ZoomToClientRect, this one takes an explicit LengthUnit and requires its options.
     */
    class ZoomToPublicationViewportRect(val rect: BoundingClientRect, val unit: LengthUnit, val options: TransformRectZoomOptions) : ViewOutgoingRequest("IViewZoomToPublicationViewportRectRequest")
}
