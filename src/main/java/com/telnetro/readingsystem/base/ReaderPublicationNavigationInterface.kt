package com.telnetro.readingsystem.base

/** A publication's navigation: its collections and their items by id. */
interface ReaderPublicationNavigation {
    val navigationCollections: List<ReaderPublicationNavigationCollection>

    /** Returns null when no item has this id. */
    fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem?
}
