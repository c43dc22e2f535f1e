package com.telnetro.readingsystem.base

/**
 * The three derived values are computed once when the reference is constructed, from the item and
 * collection passed in.
 */
data class ReaderPublicationNavigationItemReference(
    val readerDocumentIndexInSpine: Int,
    val navigationItem: ReaderPublicationNavigationItem,
    val navigationCollection: ReaderPublicationNavigationCollection
) {
    /**
     * The index of the navigation collection.
     */
    val collectionIndex: Int = navigationCollection.index

    /**
     * The type of the navigation collection.
     */
    val collectionType: NavigationCollectionType = navigationCollection.type

    /**
     * The ID of the navigation item.
     */
    val navigationItemId: Int = navigationItem.id
}
