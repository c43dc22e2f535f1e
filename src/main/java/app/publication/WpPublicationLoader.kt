/*
 * Loads a publication from a resource provider, either from a manifest file or from an HTML entry
 * page that leads to one. loadPublication tries publication.json through loadManifest first, then
 * index.html through loadFromEntryPage, and throws PARSE_ERROR with both failures if neither
 * works. loadFromEntryPage parses the page, applies any <base> href, then takes the manifest from
 * a <link rel="publication"> target or an ld+json script. loadManifest reads the manifest file
 * directly and attaches index.html as the entry page when it can. Both build a WpPublication,
 * passing true for the manifest path and false for the entry-page path.
 */
package app.publication

import android.net.Uri
import android.util.Log
import app.manifest.PublicationEntryPage
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import app.util.CompatUtils
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import org.jsoup.Jsoup

object WpPublicationLoader {
    fun loadPublication(resourceProvider: ResourceProvider, hashSignature: String): WpPublication {
        var publicationJsonError: String? = null
        var indexHtmlError: String? = null

        try {
            // The metadata result is discarded; only whether this call throws matters.
            resourceProvider.fetchMetadata("publication.json")
            return loadManifest(
                resourceProvider,
                "publication.json",
                hashSignature,
                skipEntryPage = false
            )
        } catch (e: Exception) {
            // Any exception from loadManifest, not just a missing file, falls through to the
            // index.html attempt.
            publicationJsonError = e.toString()
        }

        try {
            resourceProvider.fetchMetadata("index.html")
            return loadFromEntryPage(resourceProvider, "index.html", hashSignature)
        } catch (e: Exception) {
            indexHtmlError = e.toString()
        }

        // This is reached only when both attempts threw, and each part is the exception's
        // toString, so the class name and the message.
        throw PublicationException(
            type = PublicationErrorCode.PARSE_ERROR,
            errorMessage = "Failed to load WpPublication from publication.json or index.html. \"publication.json\" error: $publicationJsonError, \"index.html\" error: $indexHtmlError",
        )
    }

    fun loadFromEntryPage(
        resourceProvider: ResourceProvider,
        entryPageUrl: String,
        hashSignature: String
    ): WpPublication {
        val baseUrl = resourceProvider.baseUrl

        // The provider's base URL, when set, is resolved with no base of its own; when it is null,
        // the entry page URL is resolved alone.
        val resolvedBaseUrl = baseUrl?.let { CompatUtils.resolveUri(it, null) }
        val resolvedEntryPageUri: Uri
        try {
            resolvedEntryPageUri = CompatUtils.encodePathSegments(
                CompatUtils.resolveUri(
                    entryPageUrl,
                    resolvedBaseUrl
                )
            )
        } catch (e: Exception) {
            // A resolution or encoding failure is rethrown as INVALID_RESOURCE_URL without the
            // original cause.
            throw PublicationException(
                PublicationErrorCode.INVALID_RESOURCE_URL,
                "Invalid Primary Entry Page URL specified: $entryPageUrl"
            )
        }

        // Fetch failures propagate, and loadPublication records them as the index.html error.
        val primaryEntryPageFetchResult = resourceProvider.fetch(resolvedEntryPageUri.toString())

        val htmlContent = String(primaryEntryPageFetchResult.asBytes())
        val jsoupDocument =
            Jsoup.parse(htmlContent, primaryEntryPageFetchResult.metadata.url ?: resolvedEntryPageUri.toString())

        // Only the first <base> element counts. If its href fails to resolve, the error is only
        // logged and currentBaseUri stays at the entry page URI.
        val baseElement = jsoupDocument.getElementsByTag("base").first()
        val baseHref = baseElement?.attr("href")
        var currentBaseUri = resolvedEntryPageUri
        if (baseHref != null) {
            try {
                currentBaseUri =
                    CompatUtils.encodePathSegments(CompatUtils.resolveUri(baseHref, currentBaseUri))
            } catch (e: Exception) {
                val errorMsg = PublicationException(
                    PublicationErrorCode.PARSE_ERROR,
                    "<base> element in the primary entry page has an invalid href: $baseHref. Reason: $e"
                ).toString()
                // The error is logged when the configured level's ordinal is at or below ERROR's,
                // so levels ordered before ERROR log it too.
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                    Log.e("TelnetroReaderFramework", errorMsg)
                }
            }
        }

        // Only the first matching link is used, and its href decides where the manifest comes
        // from; without it, the first ld+json script is read.
        val linkElement = jsoupDocument.select("link[rel=\"publication\"]").first()
        val linkHref = linkElement?.attr("href")

        val manifestSource: String
        if (linkHref != null) {
            // Either fetch the linked manifest or read it from the element the href selects
            if (!linkHref.startsWith('#')) {
                // An external href also moves currentBaseUri to the manifest's own URL, which then
                // becomes the base for the rebased provider and the publication.
                try {
                    currentBaseUri = CompatUtils.encodePathSegments(
                        CompatUtils.resolveUri(
                            linkHref,
                            currentBaseUri
                        )
                    )
                    val fetchResult = resourceProvider.fetch(currentBaseUri.toString())
                    manifestSource = String(fetchResult.asBytes())
                } catch (e: Exception) {
                    throw PublicationException(
                        PublicationErrorCode.INVALID_RESOURCE_URL,
                        "Failed to fetch the publication manifest from the <link rel=\"publication\"> element with href: $linkHref. Reason: $e"
                    )
                }
            } else {
                // A fragment href such as #manifest is used directly as a CSS selector, so it
                // matches by id, and html() takes that element's inner content.
                val manifestElement = jsoupDocument.select(linkHref).first()
                if (manifestElement != null) {
                    manifestSource = manifestElement.html()
                } else {
                    throw PublicationException(
                        PublicationErrorCode.INVALID_RESOURCE_URL,
                        "Failed to fetch the publication manifest from the <link rel=\"publication\"> element with href: $linkHref"
                    )
                }
            }
        } else {
            val manifestElement =
                jsoupDocument.select("script[type=\"application/ld+json\"]").first()
            if (manifestElement != null) {
                manifestSource = manifestElement.html()
            } else {
                // MANIFEST_NOT_FOUND is thrown only when the page has neither a publication link
                // nor an ld+json script.
                throw PublicationException(
                    type = PublicationErrorCode.MANIFEST_NOT_FOUND,
                    errorMessage = "Unable to find <link rel=\"publication\" /> or <script type=\"application/ld+json\"> in primary entry page containing the Publication Manifest."
                )
            }
        }

        // false marks an entry-page load. The provider is rebased on currentBaseUri, which may be
        // the entry page, the <base> target or the external manifest URL.
        return WpPublication(
            WpPublicationConstructorParams(
                resourceProvider,
                false,
                PublicationEntryPage(resolvedEntryPageUri, jsoupDocument),
                hashSignature,
                BaseUrlResourceProvider(resourceProvider, currentBaseUri.toString()),
                currentBaseUri,
                manifestSource,
            )
        )
    }

    fun loadManifest(
        resourceProvider: ResourceProvider,
        manifestPath: String,
        hashSignature: String,
        skipEntryPage: Boolean,
    ): WpPublication {
        val resolvedManifestPath: Uri
        // Base URL resolution and path encoding share one try, so a failure in either becomes
        // INVALID_RESOURCE_URL.
        try {
            val baseUrl = resourceProvider.baseUrl
            val resolvedBaseUrl = baseUrl?.let { CompatUtils.resolveUri(it, null) }
            resolvedManifestPath = CompatUtils.encodePathSegments(
                CompatUtils.resolveUri(
                    manifestPath,
                    resolvedBaseUrl
                )
            )
        } catch (e: Exception) {
            throw PublicationException(
                PublicationErrorCode.INVALID_RESOURCE_URL,
                "Invalid manifest URL specified: $manifestPath"
            )
        }

        // Fetch failures propagate to the caller.
        val fileContents =
            String(resourceProvider.fetch(resolvedManifestPath.toString()).asBytes())
        // The provider is rebased on the manifest URL whether or not an entry page is found.
        val entryPageBaseResourceProvider =
            BaseUrlResourceProvider(resourceProvider, resolvedManifestPath.toString())

        val entryPage: PublicationEntryPage?
        if (!skipEntryPage) {
            // A missing or unreadable index.html is not an error here, since any exception gives a
            // null entry page.
            entryPage = try {
                resourceProvider.fetchMetadata("index.html")

                val baseUrl = resourceProvider.baseUrl
                val resolvedBaseUrl = baseUrl?.let { CompatUtils.resolveUri(it, null) }
                // index.html resolves against the provider's base URL, not against the manifest's
                // location.
                val resolvedEntryPageUri = CompatUtils.encodePathSegments(
                    CompatUtils.resolveUri(
                        "index.html",
                        resolvedBaseUrl
                    )
                )
                val pageFetchResult = resourceProvider.fetch(resolvedEntryPageUri.toString())
                val pageContents = String(pageFetchResult.asBytes())
                PublicationEntryPage(resolvedEntryPageUri, Jsoup.parse(pageContents, pageFetchResult.metadata.url ?: resolvedEntryPageUri.toString()))
            } catch (e: Exception) {
                null
            }
        } else {
            entryPage = null
        }

        // true marks a manifest load, and the manifest URL serves as the publication's base URI.
        return WpPublication(
            WpPublicationConstructorParams(
                resourceProvider,
                true,
                entryPage,
                hashSignature,
                entryPageBaseResourceProvider,
                resolvedManifestPath,
                fileContents,
            )
        )
    }
}
