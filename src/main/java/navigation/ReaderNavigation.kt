/*
 * Wraps a publication's navigation collections and answers lookups of entries by numeric id from a
 * map built once at construction.
 */
package navigation

import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.buildNavigationItemsMap

class ReaderNavigation(
    val collections: ArrayList<NavigationCollection>,
    val publicationHashSignature: String,
) : ReaderPublicationNavigation {
    /**
     * Returns the backing collections list itself, not a copy.
     */
    override val navigationCollections: List<ReaderPublicationNavigationCollection> get() = collections
    /**
     * Computed once by buildNavigationItemsMap while the object is being constructed, so lookups
     * never rebuild it.
     */
    private val navigationItemsById: Map<Int, ReaderPublicationNavigationItem> = this.buildNavigationItemsMap()

    /**
     * Returns null when no entry has this id.
     */
    override fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem? {
        return navigationItemsById[id]
    }
}
