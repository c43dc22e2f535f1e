/*
 * Holds a pair of section ranges, old and new, either of which may be null.
 */
package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData

data class MediaSessionTimelineSectionChangedEventData(
    val oldSectionRange: SyncMediaTimelineRangeData?,
    val newSectionRange: SyncMediaTimelineRangeData?,
)
