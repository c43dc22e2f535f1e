/*
 * Wraps a PageProgressionTimelineData snapshot and a ViewChannelHandler. The type, total length
 * and visible range are read from whatever data currently holds. The fetch methods pass each
 * lookup (position to locator, page index to locator, locator or navigation item to position) to
 * the view channel as a suspending call.
 */
package engine

import app.reader.model.NavigationItem
import app.telnetro.bridge.ViewChannelHandler
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.PageProgressionTimelineData
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import locator.SimpleLocatorData

/**
 * The reader view's page progression timeline. Its data is replaced as the view channel reports
 * changes; locators and positions are translated by the JavaScript side.
 */
internal class PageProgressionTimelineImpl(
    var data: PageProgressionTimelineData,
    private val viewChannel: ViewChannelHandler,
) : PageProgressionTimeline {
    /**
     * These getters read data on each access, so assigning a new data object updates them without
     * creating a new timeline.
     */
    override val type get() = data.type
    override val totalLength get() = data.totalLength
    override val visibleRange get() = data.visibleRange

    suspend fun fetchLocatorFromPosition(position: PageProgressionTimelinePositionData) =
        viewChannel.fetchLocatorFromPosition(position)

    suspend fun fetchLocatorFromPageIndex(pageIndex: Int) = viewChannel.fetchLocatorFromPageIndex(pageIndex)

    /**
     * The locator is wrapped as WebClientLocation.Locator so that it uses the same channel call as
     * the navigation-item overload below.
     */
    suspend fun fetchPositionFromLocator(locator: SimpleLocatorData) =
        viewChannel.fetchPositionFromLocator(WebClientLocation.Locator(locator))

    /**
     * The item must be a NavigationItem; any other implementation makes the cast throw
     * ClassCastException. Only its index and id are sent.
     */
    suspend fun fetchPositionFromLocator(item: ReaderPublicationNavigationItem) =
        (item as NavigationItem).let { viewChannel.fetchPositionFromLocator(WebClientLocation.NavigationItem(it.index, it.id)) }
}
