package app.reader

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

// Runs the timeline query selected by caseIndex for a list of entries.
@Suppress("UNCHECKED_CAST")
internal suspend fun RemoteContentPositionTimeline.queryPositions(caseIndex: Int, items: List<*>): Any? {
    // caseIndex 0 fetches positions, and any other value fetches per navigation item.
    return when (caseIndex) {
        0 -> this.fetchTimelinePositions(items as List<locator.SimpleLocatorData>)
        else -> this.fetchTimelinePositionsForNavigationItems(items as List<ReaderPublicationNavigationItem>)
    }
}
