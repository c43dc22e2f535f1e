package app.reader.model

import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.buildNavigationItemsMap

/**
 * A reader publication's navigation (table of contents, page list, landmarks) with every item
 * indexed by id, so references the renderer sends by id resolve to items.
 */
class NavigationData(
    val collections: List<ReaderPublicationNavigationCollection>,
) : ReaderPublicationNavigation {
    override val navigationCollections: List<ReaderPublicationNavigationCollection>
        get() = collections

    val itemsById: Map<Int, ReaderPublicationNavigationItem> = buildNavigationItemsMap()

    override fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem? = itemsById[id]
}
