package app.reader

/**
 * Thin suspending wrappers that return the resolver's result unchanged.
 */
suspend fun LocatorResolver.fetchTimelinePositionFor(locator: W2.a_2) =
    fetchTimelinePosition(locator)

suspend fun LocatorResolver.fetchTimelineRangeFor(
    locator: W2.a_2,
) = fetchTimelineRange(locator)
