/*
 * Builds a publication's table of contents and stores it on the spine publication. With no
 * navigation resource URL, it makes a flat table of contents from spine titles. Otherwise it
 * fetches the navigation HTML through the resource publication's provider, parses it with Jsoup
 * and hands it to TocParser. Each path yields a TelnetroResult, and only a success is written to
 * spinePublication.navigation. resourcePublication.navigationDeferred is cleared whatever the
 * outcome. The two arguments play different roles: the spine comes from one, while the URL, hash
 * signature and provider come from the other.
 */
package app.publication

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationErrorType
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationException
import fenmetec.LocalizedString
import org.jsoup.Jsoup

object NavigationDocumentLoader {
    fun load(
        spinePublication: WpPublication,
        resourcePublication: WpPublication
    ): TelnetroResult<PublicationNavigation> {
        val spine = spinePublication.spine
        val navigationResourceUrl = resourcePublication.navigationResourceUrl
        val hashSignature = resourcePublication.hashSignature

        val result: TelnetroResult<PublicationNavigation> =
            if (navigationResourceUrl == null) {
                val items = ArrayList<TocItem>()

                // Each spine entry with titles contributes one item using its first title.
                // Untitled entries are skipped but still use up an index. For a spine of three
                // where entry 1 has no title, the items get id and spineIndex 0 and 2, and no
                // href.
                spine.forEachIndexed { i, value ->
                    val title = run {
                        val linkedResource = value.linkedResource
                        val names = linkedResource.name
                        if (names != null && names.isNotEmpty()) names[0] as LocalizedString else null
                    }

                    if (title != null) {
                        items.add(
                            TocItem(
                                spineIndex = i,
                                pageNumber = 0,
                                children = emptyList(),
                                href = null,
                                id = i,
                                textContent = title.text,
                                publicationHashSignature = hashSignature,
                            )
                        )
                    }
                }

                // A spine with no titled entry gives an INVALID_NAVIGATION_DOCUMENT error rather
                // than an empty table of contents.
                if (items.isNotEmpty()) {
                    val collections = listOf(
                        TocCollection(
                            children = items,
                            title = null,
                            type = NavigationCollectionType.TOC,
                            publicationHashSignature = hashSignature,
                        )
                    )
                    // The fallback table of contents is a single untitled TOC collection holding
                    // every titled spine entry at one level.
                    TelnetroResult.Success(
                        PublicationNavigation(
                            navigationCollections = collections,
                            publicationHashSignature = hashSignature,
                        )
                    )
                } else {
                    TelnetroResult.Error(
                        AudioPublicationException(
                            AudioPublicationErrorType.INVALID_NAVIGATION_DOCUMENT,
                            "The publication does not have any navigation document",
                        )
                    )
                }
            } else {
                // Any exception from the fetch, the parse or buildToc is caught below and becomes
                // an error result.
                try {
                    val fetchedNavigationDocument = resourcePublication.backingResourceProvider.fetch(navigationResourceUrl.toString())

                    // The bytes are decoded with the platform default charset.
                    val htmlContent = String(fetchedNavigationDocument.asBytes())
                    // The URL from the fetched metadata, when present, is Jsoup's base URI for
                    // relative links, and the configured URL is the fallback.
                    val jsoupDocument =
                        Jsoup.parse(
                            htmlContent,
                            fetchedNavigationDocument.metadata.url ?: navigationResourceUrl.toString()
                        )

                    // TocParser gets a copy of the spine as an ArrayList and resolves against the
                    // configured navigation URL, not the fetched metadata URL.
                    val tocParser = TocParser(
                        document = jsoupDocument,
                        baseUri = navigationResourceUrl,
                        spine = ArrayList(spine),
                        publicationHashSignature = hashSignature
                    )

                    TelnetroResult.Success(
                        PublicationNavigation(
                            navigationCollections = tocParser.buildToc(),
                            publicationHashSignature = hashSignature,
                        )
                    )
                } catch (e: Exception) {
                    // The caught exception is dropped, so callers see only this fixed message.
                    TelnetroResult.Error(
                        AudioPublicationException(
                            AudioPublicationErrorType.INVALID_NAVIGATION_DOCUMENT,
                            "The publication does not have a valid navigation document",
                        )
                    )
                }
            }

        // An error result leaves any navigation already on the spine publication unchanged.
        if (result is TelnetroResult.Success) {
            spinePublication.navigation = result.data
        }

        // This is cleared after the result is computed, on success and on failure alike.
        resourcePublication.navigationDeferred = null

        return result
    }
}
