package com.telnetro.readingsystem.base

import app.range.IntegerRange
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import locator.SimpleLocatorData

/**
 * A `ContentPositionTimeline` is a representation of all or parts of your publication as a sequence of positions.
 * Each position is a discrete step in the timeline and is counted from the beginning (position 0) to the end of the timeline.
 */
interface ContentPositionTimeline {
    /**
     * The length of the timeline in the specified `unit`.
     */
    val length: Int

    /**
     * The unit for this position timeline.
     */
    val unit: ContentPositionTimelineUnit

    /**
     * The ReaderDocuments included in this position timeline.
     */
    val readerDocuments: List<ReaderDocument>

    /**
     * The serialized data of this `ContentPositionTimeline`.
     */
    val serializedData: String

    // -- Position lookup methods --

    /**
     * Lookups the position in the timeline for the provided `locator`
     *
     * @param locator the locator to resolve a timeline position for
     * @param onSuccess callback with the resolved position
     * @param onError callback with any potential error
     */
    fun fetchTimelinePosition(
        locator: SimpleLocatorData,
        onSuccess: SuccessCallbackHandler<Int>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Lookups the position in the timeline for the provided `locator`
     *
     * @param locator the locator to resolve a timeline position for
     *
     * @return the resolved timeline position
     */
    suspend fun fetchTimelinePosition(locator: SimpleLocatorData): TelnetroResult<Int>

    /**
     * Lookups the position in the timeline for the provided `navigationItem`
     *
     * @param navigationItem the ReaderPublicationNavigationItem to resolve a timeline position for
     * @param onSuccess callback with the resolved position
     * @param onError callback with any potential error
     */
    fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: SuccessCallbackHandler<Int>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Lookups the position in the timeline for the provided `navigationItem`
     *
     * @param navigationItem the ReaderPublicationNavigationItem to resolve a timeline position for
     *
     * @return the resolved timeline position
     */
    suspend fun fetchTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Int>

    /**
     * Lookups positions in the timeline for each locator in `locators`
     *
     * @param locators the locator to resolve timeline positions for
     * @param onSuccess callback with the resolved positions
     * @param onError callback with any potential error
     */
    fun fetchTimelinePositions(
        locators: List<SimpleLocatorData>,
        onSuccess: SuccessCallbackHandler<List<TelnetroResult<Int>>>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Lookups positions in the timeline for each locator in `locators`
     *
     * @param locators the locators to resolve timeline positions for
     *
     * @return the resolved timeline positions
     */
    suspend fun fetchTimelinePositions(locators: List<SimpleLocatorData>): TelnetroResult<List<TelnetroResult<Int>>>

    /**
     * Lookups positions in the timeline for each navigation item in `navigationItems`
     *
     * @param navigationItems the navigation items to resolve timeline positions for
     * @param onSuccess callback with the resolved positions
     * @param onError callback with any potential error
     */
    fun fetchTimelinePositionsForNavigationItems(
        navigationItems: List<ReaderPublicationNavigationItem>,
        onSuccess: SuccessCallbackHandler<List<TelnetroResult<Int>>>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Lookups positions in the timeline for each navigation item in `navigationItems`
     *
     * @param navigationItems the navigation items to resolve timeline positions for
     *
     * @return the resolved timeline positions
     */
    suspend fun fetchTimelinePositionsForNavigationItems(navigationItems: List<ReaderPublicationNavigationItem>): TelnetroResult<List<TelnetroResult<Int>>>

    // -- Locator lookup methods --

    /**
     * Lookups the locator in the timeline for the provided `timelinePosition`
     *
     * @param timelinePosition a valid timeline position in `this` `ContentPositionTimeline`
     * @param onSuccess callback with the resolved SimpleLocator for the provided `timelinePosition`
     * @param onError callback with any potential error
     *
     */
    fun fetchLocator(
        timelinePosition: Int,
        onSuccess: SuccessCallbackHandler<SimpleLocatorData>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Lookups the locator in the timeline for the provided `timelinePosition`
     *
     * @param timelinePosition a valid timeline position in `this` `ContentPositionTimeline`
     *
     * @return the resolved SimpleLocator for the provided `timelinePosition`
     */
    suspend fun fetchLocator(timelinePosition: Int): TelnetroResult<SimpleLocatorData>

    // -- Range lookup methods --

    /**
     * Resolves the text range between `start` and `end` in `this` `ContentPositionTimeline`
     *
     * @param start start of the position range
     * @param end end of the position range
     * @param onSuccess callback with the resolved `ContentLocation` for the provided range
     * @param onError callback with any potential error
     *
     */
    fun fetchLocatorAsRange(
        start: Int,
        end: Int,
        onSuccess: SuccessCallbackHandler<SimpleLocatorData>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Resolves the text range between `start` and `end` in `this` `ContentPositionTimeline`
     *
     * @param start start of the position range
     * @param end end of the position range
     *
     * @return the resolved `ContentLocation` for the provided range
     */
    suspend fun fetchLocatorAsRange(start: Int, end: Int): TelnetroResult<SimpleLocatorData>

    // -- Timeline range methods --

    /**
     * Resolves the timeline range for the provided navigation item
     *
     * @param navigationItem the ReaderPublicationNavigationItem to resolve the timeline range for
     * @param onSuccess callback with the resolved `IntRange` for the provided `navigationItem`
     * @param onError callback with any potential error
     *
     */
    fun fetchTimelineRange(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: SuccessCallbackHandler<IntegerRange>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Resolves the timeline range for the provided navigation item
     *
     * @param navigationItem the ReaderPublicationNavigationItem to resolve the timeline range for
     *
     * @return the resolved `IntRange` for the provided `navigationItem`
     */
    suspend fun fetchTimelineRange(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<IntegerRange>

    /**
     * Resolves the timeline range for the provided locator
     *
     * @param locator the locator to resolve the timeline range for
     * @param onSuccess callback with the resolved `IntRange` for the provided `locator`
     * @param onError callback with any potential error
     *
     */
    fun fetchTimelineRange(
        locator: SimpleLocatorData,
        onSuccess: SuccessCallbackHandler<IntegerRange>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Resolves the timeline range for the provided locator
     *
     * @param locator the locator to resolve the timeline range for
     *
     * @return the resolved `IntRange` for the provided `locator`
     */
    suspend fun fetchTimelineRange(locator: SimpleLocatorData): TelnetroResult<IntegerRange>

    // -- Utility methods --

    /**
     * Check if this position timeline intersects with the provided locator.
     *
     * @param locator the locator to check for intersection with this position timeline
     * @param onSuccess callback with the query result
     * @param onError callback with any potential error
     *
     */

    fun intersectsLocator(
        locator: SimpleLocatorData,
        onSuccess: SuccessCallbackHandler<Boolean>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
    * Check if this position timeline intersects with the provided locator.
    *
    * @param locator the locator to check for intersection with this position timeline
    *
    * @return a boolean indicating if the provided `locator` intersects with this timeline
    */
    suspend fun intersectsLocator(locator: SimpleLocatorData): TelnetroResult<Boolean>

    /**
     * Check if this position timeline intersects with the provided navigation item.
     *
     * @param navigationItem the navigation item to check for intersection with this position timeline
     * @param onSuccess callback with the query result
     * @param onError callback with any potential error
     *
     */
    fun intersectsLocator(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: SuccessCallbackHandler<Boolean>,
        onError: ErrorCallbackHandler<TelnetroException>,
    )

    /**
     * Check if this position timeline intersects with the provided navigation item.
     *
     * @param navigationItem the navigation item to check for intersection with this position timeline
     *
     * @return a boolean indicating if the provided `navigationItem` intersects with this timeline
     */
    suspend fun intersectsLocator(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Boolean>
}
