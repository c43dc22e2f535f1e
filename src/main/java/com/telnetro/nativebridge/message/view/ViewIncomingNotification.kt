/*
 * Notifications pushed by the JavaScript side on the view channel, each a NativeBridgeMessage
 * subclass with a fixed type string. ModelStateDataChanged sends the whole state every time,
 * together with change flags that let a receiver skip the parts that did not change. The other
 * classes each wrap a single engine event data object or value, so a receiver dispatches on the
 * class and reads its one payload. IdentifiableVisiblePage pairs visible page data with an id so
 * that those pages can be referred to by id.
 */
package com.telnetro.nativebridge.message.view

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.ActiveGestureTypeChangedEngineEventData
import com.telnetro.readingsystem.base.KeyboardEngineEventData
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationEndedEngineEventData
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.NavigationStartedEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimelineData
import com.telnetro.readingsystem.base.PageProgressionTimelineRangeData
import com.telnetro.readingsystem.base.PointerEngineEventData
import com.telnetro.readingsystem.base.PublicationMediaElementEngineEventData
import com.telnetro.readingsystem.base.ReaderViewEngineEventData
import com.telnetro.readingsystem.base.ReaderViewStateData
import com.telnetro.readingsystem.base.RendererScrollEngineEventData
import com.telnetro.readingsystem.base.SelectionChangedEngineEventData
import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData
import com.telnetro.readingsystem.base.WebClientVisiblePageData

/** Notifications of the JavaScript side on the view channel: state changes and engine events. */
internal sealed class ViewIncomingNotification(type: String) : NativeBridgeMessage(type) {
    /** The view's whole state, with flags telling which parts changed since the last one. */
    class ModelStateDataChanged(
        val viewData: ReaderViewStateData,
        val identifiableVisiblePages: List<IdentifiableVisiblePage> = emptyList(),
        val activeRendererId: Int? = null,
        val readingPositionChanged: Boolean = false,
        val visiblePagesChanged: Boolean = false,
        val visiblePagesRectsChanged: Boolean = false,
        val visibleRangeChanged: Boolean = false,
        val activeTransformChanged: Boolean = false,
    ) : ViewIncomingNotification("IViewModelStateDataChangedNotification")
    /**
     * Mouse and pointer events come as separate types, each with its own data class.
     */
    class MouseEngineEvent(val mouseEngineEvent: MouseEngineEventData) : ViewIncomingNotification("IViewMouseEngineEventNotification")
    class PointerEngineEvent(val pointerEngineEvent: PointerEngineEventData) : ViewIncomingNotification("IViewPointerEngineEventNotification")
    /**
     * Sent once the timeline is rebuilt and carries the whole new timeline.
     */
    class PageProgressionTimelineRecalculated(val pageProgressionTimeline: PageProgressionTimelineData) : ViewIncomingNotification("IViewPageProgressionTimelineRecalculatedNotification")
    /**
     * Sent while the rebuild is running; progress is a bare Double with no range checked here.
     */
    class PageProgressionTimelineRecalculating(val progress: Double) : ViewIncomingNotification("IViewPageProgressionTimelineRecalculatingNotification")
    /**
     * The visible range is nullable, so it can be reported as absent.
     */
    class PageProgressionTimelineVisibleRangeChanged(val visibleRange: PageProgressionTimelineRangeData?) : ViewIncomingNotification("IViewPageProgressionTimelineVisibleRangeChangedNotification")
    class SelectionChanged(val selectionChangedEvent: SelectionChangedEngineEventData) : ViewIncomingNotification("IViewSelectionChangedNotification")
    /**
     * Intent, start and end of a navigation each have their own notification and data class.
     */
    class NavigationIntent(val navigationIntentEvent: NavigationIntentEngineEventData) : ViewIncomingNotification("IViewNavigationIntentNotification")
    class NavigationEndedEngineEvent(val navigationEndedEvent: NavigationEndedEngineEventData) : ViewIncomingNotification("IViewNavigationEndedEngineEventNotification")
    class NavigationStartedEngineEvent(val navigationStartedEvent: NavigationStartedEngineEventData) : ViewIncomingNotification("IViewNavigationStartedEngineEventNotification")
    /**
     * Reports a change in the active gesture type.
     */
    class ActiveGestureTypeChanged(val event: ActiveGestureTypeChangedEngineEventData) : ViewIncomingNotification("IViewActiveGestureTypeChangedNotification")
    class KeyboardEngineEvent(val event: KeyboardEngineEventData) : ViewIncomingNotification("IViewKeyboardEngineEventNotification")
    /**
     * A scroll end carries RendererScrollEngineEventData, while starts and cancels come through
     * RendererScrollEvent as only an enum value.
     */
    class RendererScrollEndedEvent(val event: RendererScrollEngineEventData) : ViewIncomingNotification("IViewRendererScrollEndedEventNotification")
    /**
     * The enum has just two values, RENDERER_SCROLL_STARTED and RENDERER_SCROLL_CANCELED, so this
     * class never reports a scroll end.
     */
    class RendererScrollEvent(val eventType: ViewRendererScrollEventNotificationEventType) : ViewIncomingNotification("IViewRendererScrollEventNotification")
    /**
     * Events of media elements inside the publication content.
     */
    class MediaElementEvent(val event: PublicationMediaElementEngineEventData) : ViewIncomingNotification("IViewMediaElementEventNotification")
    /**
     * Carries the progress of a swipe navigation gesture.
     */
    class SwipeNavigationGestureProgress(val event: SwipeNavigationGestureProgressEngineEventData) : ViewIncomingNotification("IViewSwipeNavigationGestureProgressNotification")
    /**
     * A copy is reported with the general ReaderViewEngineEventData rather than a copy-specific
     * type.
     */
    class CopyEvent(val event: ReaderViewEngineEventData) : ViewIncomingNotification("IViewCopyEventNotification")
}

/** A visible page with the id the JavaScript side gave it. */
internal class IdentifiableVisiblePage(val id: Int, val visiblePageData: WebClientVisiblePageData)
