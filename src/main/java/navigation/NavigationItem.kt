/*
 * Describes one navigation entry and its nested children, with target, position data and parent
 * link, tagged with the owning publication's hash signature.
 */
package navigation

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import locator.SimpleLocatorData

class NavigationItem(
    override val children: ArrayList<NavigationItem>,
    override val href: String?,
    override val id: Int,
    override val textContent: String,
    override val locator: SimpleLocatorData?,
    override val isTargetingReaderDocumentInSpine: Boolean,
    override val parentId: Int?,
    val publicationHashSignature: String,
) : ReaderPublicationNavigationItem
