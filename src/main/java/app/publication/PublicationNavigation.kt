package app.publication

import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.buildNavigationItemsMap

/**
 * Implementation of the `ReaderPublicationNavigation` interface from
 * com.telnetro.readingsystem.base
 *
 * @param navigationCollections List of navigation collections
 * @param publicationHashSignature Publication hash signature
 */
class PublicationNavigation(override val navigationCollections: List<ReaderPublicationNavigationCollection>,
    val publicationHashSignature: String) : ReaderPublicationNavigation {
  /**
   * Navigation items by id
   */
  val navigationItemsMap = this.buildNavigationItemsMap()

  /**
   * @param id  Number
   * @return  ReaderPublicationNavigationItem?
   */
  override fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem? {
    // navigationCollections is a constructor property, so it is set before the map is built. An id
    // not in the map returns null.
    return navigationItemsMap[id]
  }
}
