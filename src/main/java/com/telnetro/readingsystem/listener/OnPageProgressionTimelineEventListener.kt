package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the page-progression timeline is recalculated or its visible range moves. */
interface OnPageProgressionTimelineEventListener {
    fun onPageProgressionTimelineRecalculating(progress: Double)
    fun onPageProgressionTimelineRecalculated(timeline: PageProgressionTimeline)
    fun onPageProgressionTimelineVisibleRangeChanged(timeline: PageProgressionTimeline)
}
