package app.navigation

import app.reader.model.NavigationCollection
import app.reader.model.NavigationData
import app.reader.model.NavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

/**
 * Turns the navigation the renderer reports into the reader publication's own: every item becomes
 * a NavigationItem tagged with the publication's id (its index), so it can later be told apart
 * from other publications' items.
 */
object NavigationMapper {
    fun map(navigation: ReaderPublicationNavigation, readerPublicationId: Int): NavigationData =
        NavigationData(navigation.navigationCollections.map { collection ->
            NavigationCollection(
                ArrayList<ReaderPublicationNavigationItem>(collection.children.map { mapItem(it, readerPublicationId) }),
                collection.index,
                collection.title,
                collection.type
            )
        })

    private fun mapItem(item: ReaderPublicationNavigationItem, readerPublicationId: Int): NavigationItem =
        NavigationItem(
            index = readerPublicationId,
            children = ArrayList<ReaderPublicationNavigationItem>(item.children.map { mapItem(it, readerPublicationId) }),
            href = item.href,
            id = item.id,
            isTargetingReaderDocumentInSpine = item.isTargetingReaderDocumentInSpine,
            locator = item.locator,
            parentId = item.parentId,
            textContent = item.textContent
        )
}
