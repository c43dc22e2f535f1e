package com.telnetro.readingsystem.audio

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * The audio of a publication as a timeline of segments (an audiobook's reading order, or an
 * EPUB's media overlays) that an audio player plays and maps to and from navigation items.
 */
interface AudioTimeline {
    val mediaObjects: List<SyncMediaObjectData>

    fun getApproximateDurationMs(): Int

    fun getSegments(): List<SyncMediaSegmentData>

    fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int

    fun getTimelinePositionFromApproximateOffsetMs(offsetMs: Int): SyncMediaTimelinePositionData

    fun getNavigationItemReferences(
        timelinePosition: SyncMediaTimelinePositionData,
        publicationNavigation: ReaderPublicationNavigation,
        options: FetchNavigationItemReferencesOptions
    ): FetchNavigationItemReferencesResult

    fun getTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<out SyncMediaTimelinePositionData?>
}
