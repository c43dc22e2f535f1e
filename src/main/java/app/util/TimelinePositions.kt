@file:JvmName("TimelinePositions")

package app.util

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/** Orders sync-media timeline positions: by segment, then by offset within the segment. */
fun compareTimelinePositions(a: SyncMediaTimelinePositionData, b: SyncMediaTimelinePositionData): Int =
    compareValuesBy(a, b, { it.segmentIndex }, { it.offsetWithinSegmentMs })
