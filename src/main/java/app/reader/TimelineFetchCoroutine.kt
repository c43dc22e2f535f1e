/*
 * Suspend wrappers that pass a locator on to the timeline's position and range fetches.
 */
package app.reader

internal suspend fun ChannelSyncMediaTimeline.fetchTimelinePositionFor(locator: locator.SimpleLocatorData) =
    fetchTimelinePosition(locator)

internal suspend fun ChannelSyncMediaTimeline.fetchTimelineRangeFor(
    locator: locator.SimpleLocatorData,
) = fetchTimelineRange(locator)
