/*
 * Holds one TOC entry and its nested entries; the item targets a spine document only when
 * spineIndex is non-null, and locator is always null.
 */
package app.publication

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import locator.SimpleLocatorData

class TocItem(
    val spineIndex: Int?,
    val pageNumber: Int,
    override val children: List<TocItem>,
    override val href: String?,
    override val id: Int,
    override val textContent: String,
    val publicationHashSignature: String
): ReaderPublicationNavigationItem {

    override var parentId: Int? = null
    override val locator: SimpleLocatorData? = null
    override val isTargetingReaderDocumentInSpine: Boolean = spineIndex != null

    /**
     * Each child's parentId is set here, so a child has no parent id until its parent item is
     * constructed.
     */
    init {
        children.forEach { child ->
            child.parentId = this.id
        }
    }
}
