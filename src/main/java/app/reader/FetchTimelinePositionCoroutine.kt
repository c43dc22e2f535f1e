package app.reader

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

// Runs the timeline query selected by caseIndex for a single navigation item.
internal suspend fun RemoteContentPositionTimeline.queryNavigationItem(caseIndex: Int, item: ReaderPublicationNavigationItem): Any? {
    // caseIndex 0 fetches a position, 1 fetches a range, and any other value tests intersection.
    return when (caseIndex) {
        0 -> this.fetchTimelinePosition(item)
        1 -> this.fetchTimelineRange(item)
        else -> this.intersectsLocator(item)
    }
}
