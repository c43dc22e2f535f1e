package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * Settings for the media control timeline.
 */
sealed class MediaSessionTimelineMode {

    /**
     * Internal, so code outside the module cannot read it. FullTimeline supplies an empty list,
     * while Sections carries the caller's start positions.
     */
    internal abstract val sectionStartPositions: List<SyncMediaTimelinePositionData>

    /**
     * Update the timeline to reflect the full book.
     */
    data object FullTimeline : MediaSessionTimelineMode() {
        override val sectionStartPositions: List<SyncMediaTimelinePositionData> = listOf()
    }

    /**
     * Update the timeline to show the current section.
     */
    data class Sections(
        /**
         * The start position of the sections that are allowed to display with the timeline.
         */
        override val sectionStartPositions: List<SyncMediaTimelinePositionData>
    ) : MediaSessionTimelineMode()
}
