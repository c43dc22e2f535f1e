package com.telnetro.readingsystem.base

/** The navigation items after, before and around a location, each with its collection. */
data class FetchNavigationItemReferencesResult(
    val itemsAfter: List<ReaderPublicationNavigationItemReference>,
    val itemsBefore: List<ReaderPublicationNavigationItemReference>,
    val itemsInRange: List<ReaderPublicationNavigationItemReference>,
)
