/*
 * Holds one top-level navigation group and its item children for the reader's navigation
 * interface, keeping the publication signature only as a constructor parameter.
 */
package navigation

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection

class NavigationCollection(
    override val children: ArrayList<NavigationItem>,
    override val index: Int,
    override val title: String?,
    override val type: NavigationCollectionType,
    publicationHashSignature: String,
) : ReaderPublicationNavigationCollection
