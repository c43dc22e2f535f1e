package mapping

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import navigation.NavigationItem

/** Copies a navigation item and everything below it, tagging each with the publication's hash signature. */
fun createNavigationItem(item: ReaderPublicationNavigationItem, publicationHashSignature: String): NavigationItem =
    NavigationItem(
        children = ArrayList(item.children.map { createNavigationItem(it, publicationHashSignature) }),
        href = item.href,
        id = item.id,
        textContent = item.textContent,
        locator = item.locator,
        isTargetingReaderDocumentInSpine = item.isTargetingReaderDocumentInSpine,
        parentId = item.parentId,
        publicationHashSignature = publicationHashSignature,
    )
