package com.telnetro.readingsystem.base

/** One navigation collection of a publication (its table of contents, page list, landmarks). */
interface ReaderPublicationNavigationCollection {
    val children: List<ReaderPublicationNavigationItem>
    val index: Int
    val title: String?
    val type: NavigationCollectionType
}
