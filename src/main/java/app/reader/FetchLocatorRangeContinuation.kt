package app.reader

/**
 * Suspend block that fetches a locator range for a content position range.
 */
internal fun RemoteContentPositionTimeline.fetchLocatorAsRangeBlock(
    startPosition: Int,
    endPosition: Int,
) = suspend {
    // Positions are passed through unchanged; their order is not checked here.
    fetchLocatorAsRange(startPosition, endPosition)
}
