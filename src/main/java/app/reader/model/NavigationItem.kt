package app.reader.model

import W2.a_2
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
    override val locator: a_2?,
    override val parentId: Int?,
    override val textContent: String
) : ReaderPublicationNavigationItem
