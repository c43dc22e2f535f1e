package app.reader

import engine.PageProgressionTimelineImpl

/**
 * Suspend block that fetches the locator at the given content position.
 */
internal fun RemoteContentPositionTimeline.fetchLocatorBlock(position: Int) = suspend {
    // Runs only when the block is invoked, and fetches anew on each invocation.
    fetchLocator(position)
}

/**
 * Suspend block that fetches the locator for the given page index.
 */
internal fun PageProgressionTimelineImpl.fetchLocatorFromPageIndexBlock(pageIndex: Int) = suspend {
    fetchLocatorFromPageIndex(pageIndex)
}
