package com.telnetro.readingsystem.base

/**
 * Which navigation collections to look in (null: all), and whether a position between two items
 * counts as being at the earlier one (greedy).
 */
data class FetchNavigationItemReferencesOptions(
    val collectionTypes: List<NavigationCollectionType>? = null,
    val greedy: Boolean = false,
)

/** The navigation items before, at and after a position. */
data class FetchNavigationItemReferencesResult(
    val next: List<ReaderPublicationNavigationItemReference>,
    val previous: List<ReaderPublicationNavigationItemReference>,
    val current: List<ReaderPublicationNavigationItemReference>,
)

/** How the reader view brings the reading position back into view. */
data class FocusOnReadingPositionOptions(val animated: Boolean = false)

/** The result as the JavaScript side reports it. */
typealias WebClientFetchNavigationItemReferencesResultData = FetchNavigationItemReferencesResult
