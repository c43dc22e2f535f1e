package com.telnetro.readingsystem.base

/**
 * The renderer's answer to a navigation-item-reference query: items by id and collection index,
 * which the publication resolves against its loaded navigation.
 */
data class WebClientFetchNavigationItemReferencesResultData(
    val itemsAfter: List<WebClientNavigationItemReferenceData>,
    val itemsBefore: List<WebClientNavigationItemReferenceData>,
    val itemsInRange: List<WebClientNavigationItemReferenceData>,
)

data class WebClientNavigationItemReferenceData(
    val collectionIndex: Int,
    val navigationItemId: Int,
    val readerDocumentIndexInSpine: Int,
)
