package com.telnetro.readingsystem.base

import locator.SimpleLocatorData

/**
 * Items form a tree through children, and a null parentId marks a top-level item.
 * buildNavigationItemsMap keys items by id.
 */
interface ReaderPublicationNavigationItem {
    /**
     * The ID that can be used to refer to a specific navigation item.
     */
    val id: Int

    /**
     * The ID of the parent navigation item, or null if there is none.
     */
    val parentId: Int?

    /**
     * The text of the navigation item.
     */
    val textContent: String

    /**
     * The href of the navigation item.
     */
    val href: String?

    /**
     * The locator of the navigation item.
     */
    val locator: SimpleLocatorData?

    /**
     * Nested navigation items belonging to this navigation item.
     */
    val children: List<ReaderPublicationNavigationItem>

    /**
     * Indicates whether the navigation item is targeting a reader document in the publication spine.
     */
    val isTargetingReaderDocumentInSpine: Boolean
}
