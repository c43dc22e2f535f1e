package com.telnetro.readingsystem.base

/**
 * The pages (or spreads) the ReaderView moves through when paging forward and backward, as the
 * active renderer has laid them out, and the part of them now visible.
 */
interface PageProgressionTimeline {
    val type: PageProgressionTimelineType
    val totalLength: Int
    val visibleRange: PageProgressionTimelineRangeData?
}

/** A position on the page progression timeline: a page (or spread) index and the offset into it. */
data class PageProgressionTimelinePositionData(val index: Int, val offset: Double = 0.0)

data class PageProgressionTimelineRangeData(
    val start: PageProgressionTimelinePositionData,
    val end: PageProgressionTimelinePositionData,
)

/** The timeline as the view channel reports it after each recalculation. */
data class PageProgressionTimelineData(
    val type: PageProgressionTimelineType,
    val totalLength: Int,
    val visibleRange: PageProgressionTimelineRangeData?,
)
