package com.telnetro.readingsystem.base

import locator.SimpleLocatorData
import callback.Callback

/**
 * Each fetch operation has two forms: a suspend function, and an overload that reports through
 * separate success and error callbacks.
 */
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
  
  public suspend fun fetchTimelinePosition(locator: SimpleLocatorData): SyncMediaTimelinePositionData?
  
  public fun fetchTimelinePosition(
    locator: SimpleLocatorData,
    onSuccess: Callback,
    onError: Callback,
  )
  
  public suspend fun fetchTimelinePosition(navigationItem: ReaderPublicationNavigationItem): SyncMediaTimelinePositionData?
  
  public fun fetchTimelinePosition(
    navigationItem: ReaderPublicationNavigationItem,
    onSuccess: Callback,
    onError: Callback,
  )
  
  /**
   * A position may have no matching locator, so callers must handle null.
   */
  public suspend fun fetchLocator(position: SyncMediaTimelinePositionData): SimpleLocatorData?
  
  public fun fetchLocator(
    position: SyncMediaTimelinePositionData,
    onSuccess: Callback,
    onError: Callback,
  )
  
  public suspend fun fetchTimelineRange(locator: SimpleLocatorData): SyncMediaTimelineRangeData?
  
  public fun fetchTimelineRange(
    locator: SimpleLocatorData,
    onSuccess: Callback,
    onError: Callback,
  )
  
  /**
   * Nullable, so callers need a path for when no default locator URL is available.
   */
  public fun getReaderPublicationDefaultLocatorUrl(): String?
}
