package app.reader.model

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

/**
 * A class that represents a navigation collection for a `ReaderPublication`.
 *
 * All children that belong to this collection should be passed as properties when creating this
 * object.
 */
class NavigationCollection(
    override val children: ArrayList<ReaderPublicationNavigationItem>,
    override val index: Int,
    override val title: String?,
    override val type: NavigationCollectionType
) : ReaderPublicationNavigationCollection
