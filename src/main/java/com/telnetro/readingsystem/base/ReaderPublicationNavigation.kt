/*
 * Gives the navigation types data-facing aliases and flattens the navigation tree.
 * buildNavigationItemsMap walks each collection's children through getNavigationItems and keys the
 * result by item id.
 */
package com.telnetro.readingsystem.base

typealias ReaderPublicationNavigationCollectionData = ReaderPublicationNavigationCollection

typealias ReaderPublicationNavigationData = ReaderPublicationNavigation

typealias ReaderPublicationNavigationItemData = ReaderPublicationNavigationItem

/**
 * When two items share an id, associateBy keeps the last one in traversal order.
 */
fun ReaderPublicationNavigation.buildNavigationItemsMap(): Map<Int, ReaderPublicationNavigationItem> =
    this.navigationCollections
        .flatMap { collection: ReaderPublicationNavigationCollection ->
            collection.children.flatMap { it.getNavigationItems() }
        }
        .associateBy { it.id }

// Descendant items come before the item itself.
fun ReaderPublicationNavigationItem.getNavigationItems(): List<ReaderPublicationNavigationItem> =
    children.flatMap { it.getNavigationItems() } + listOf(this)

/** The navigation as the JavaScript side reports it. */
typealias WebClientReaderPublicationNavigationData = ReaderPublicationNavigation
