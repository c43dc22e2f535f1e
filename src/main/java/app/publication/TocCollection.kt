/*
 * Wraps the top-level TOC items, the optional heading title and the collection type into one
 * navigation collection whose index is fixed at zero.
 */
package app.publication

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection

class TocCollection(
     override val children: ArrayList<TocItem>,
     override val title: String?,
     override val type: NavigationCollectionType,
     publicationHashSignature: String,
): ReaderPublicationNavigationCollection {
    override val index: Int = 0
}
