package com.telnetro.readingsystem.base

/**
 * Which navigation collections to look in (null: all), and whether a location between two items
 * counts as inside the earlier one (greedy) when references around a location are fetched.
 */
data class FetchNavigationItemReferencesOptions(
    val collectionTypes: List<NavigationCollectionType>? = null,
    val greedy: Boolean = false,
)

/** How the reader view brings the reading position back into view. */
data class FocusOnReadingPositionOptions(val animated: Boolean = false)
