package app.reader

/**
 * Thin suspending wrappers that return the resolver's result unchanged.
 */
suspend fun LocatorResolver.fetchTimelinePositionFor(locator: locator.SimpleLocatorData) =
    fetchTimelinePosition(locator)

suspend fun LocatorResolver.fetchTimelineRangeFor(
    locator: locator.SimpleLocatorData,
) = fetchTimelineRange(locator)
