package app.reader.model

import locator.SimpleLocatorData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

/**
 * A class that represents a navigation item for a `ReaderPublication`.
 *
 * All children that belong to this item should be passed a property when creating this object.
 */
class NavigationItem(
    val index: Int,
    override val children: ArrayList<ReaderPublicationNavigationItem>,
    override val href: String?,
    override val id: Int,
    override val isTargetingReaderDocumentInSpine: Boolean,
    override val locator: SimpleLocatorData?,
    override val parentId: Int?,
    override val textContent: String
) : ReaderPublicationNavigationItem
