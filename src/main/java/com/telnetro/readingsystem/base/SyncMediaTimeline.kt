/*
 * Declares the contract for a sync-media timeline: its segments, its media objects and its total
 * approximate duration. It also converts among millisecond offsets, timeline positions, locators
 * and navigation items. Each fetch operation comes in two forms: a suspend function returning
 * TelnetroResult, and a callback form that reports through onSuccess or onError.
 */
package com.telnetro.readingsystem.base

import locator.SimpleLocatorData
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

interface SyncMediaTimeline {
  public val syncMediaFormat: SyncMediaFormat
  
  public val segments: List<SyncMediaSegmentData>
  
  public val mediaObjects: List<SyncMediaObjectData>
  
  public val approximateDurationMs: Int
  
  public fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int
  
  /**
   * The result is nullable, so callers must handle an offset that maps to no position.
   */
  public fun getTimelinePositionFromApproximateOffsetMs(approximateOffsetMs: Int): SyncMediaTimelinePositionData?
  
  public suspend fun fetchTimelinePosition(locator: SimpleLocatorData): TelnetroResult<SyncMediaTimelinePositionData>
  
  public fun fetchTimelinePosition(
    locator: SimpleLocatorData,
    onSuccess: (SyncMediaTimelinePositionData) -> Unit,
    onError: (TelnetroException) -> Unit,
  )
  
  public suspend fun fetchTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData>
  
  public fun fetchTimelinePosition(
    navigationItem: ReaderPublicationNavigationItem,
    onSuccess: (SyncMediaTimelinePositionData) -> Unit,
    onError: (TelnetroException) -> Unit,
  )
  
  public suspend fun fetchLocator(position: SyncMediaTimelinePositionData): TelnetroResult<SimpleLocatorData>
  
  public fun fetchLocator(
    position: SyncMediaTimelinePositionData,
    onSuccess: (SimpleLocatorData) -> Unit,
    onError: (TelnetroException) -> Unit,
  )
  
  /**
   * Returns a range rather than a single position, unlike fetchTimelinePosition for the same
   * locator.
   */
  public suspend fun fetchTimelineRange(locator: SimpleLocatorData): TelnetroResult<SyncMediaTimelineRangeData>
  
  public fun fetchTimelineRange(
    locator: SimpleLocatorData,
    onSuccess: (SyncMediaTimelineRangeData) -> Unit,
    onError: (TelnetroException) -> Unit,
  )
  
  public val readerPublicationDefaultLocatorUrl: String
}
