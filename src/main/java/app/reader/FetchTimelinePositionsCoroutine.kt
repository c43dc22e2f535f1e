package app.reader

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

// Runs the timeline query selected by caseIndex for a list of entries.
internal suspend fun RemoteContentPositionTimeline.queryPositions(caseIndex: Int, items: List<ReaderPublicationNavigationItem>): Any? {
    // caseIndex 0 fetches positions, and any other value fetches per navigation item.
    return when (caseIndex) {
        0 -> this.fetchTimelinePositions(items)
        else -> this.fetchTimelinePositionsForNavigationItems(items)
    }
}
