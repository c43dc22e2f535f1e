/*
 * Builds a navigation tree from the element marked role="doc-toc" in a parsed HTML document.
 * buildToc walks that element with TocNodeWalker, takes the first heading as the title and hands
 * the first ol or ul to parseItems. parseItems reads each visible li recursively: its first anchor
 * supplies text and href, the href is resolved against the base URI and matched to a spine
 * document, and a nested ol becomes its children. Ids come from idCounter, which is never reset,
 * so calling buildToc again on the same parser continues the numbering.
 */
package app.publication

import app.common.Preconditions
import app.util.CompatUtils
import android.net.Uri
import android.util.Log
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationErrorType
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationException
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import java.util.regex.Pattern
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

class TocParser(
    private val document: Document,
    private val baseUri: Uri,
    private val spine: ArrayList<WpAudioDocument>,
    publicationHashSignature: String
) {
    private val hashSignature: String
    private var idCounter = 1

    init {
        this.hashSignature = publicationHashSignature
    }

    /**
     * Returns true only for Elements that are not one of the listed sectioning or grouping tags
     * and have no hidden attribute. For example, nav, td or a hidden li returns false, a visible
     * li returns true, and text nodes always return false.
     */
    private fun isPartOfToc(node: Node): Boolean {
        return if (node is Element &&
            !(Pattern.compile("^(?:article|aside|nav|section)\$").matcher(
                node.tagName()
            ).matches()) &&
            !(Pattern.compile("^(?:blockquote|body|details|dialog|fieldset|figure|td)\$")
                .matcher(node.tagName()).matches()) &&
            !node.hasAttr("hidden")
        ) true
        else false
    }
    fun buildToc(): ArrayList<TocCollection> {
        val toc = ArrayList<TocCollection>()
        // Only the first matching element is used, and when none exists an empty list is returned.
        val element: Element? = document.select("[role=\"doc-toc\"]").first()

        if (element != null) {
            val type = NavigationCollectionType.TOC
            val traversor = TocNodeWalker(element)
            // The first step also accepts the root itself, so the walk can start on a nav or
            // section root that isPartOfToc would reject.
            traversor.advance { node: Node -> node === element || isPartOfToc(node) }

            val baseElement: Element? = document.getElementsByTag(
                "base"
            ).first()
            var baseHref: String? = null
            if (baseElement != null) {
                baseHref = baseElement.attr("href")
            }

            // When a base element exists, its href is resolved against baseUri and path-encoded;
            // if that throws, the exception is swallowed and baseUri is used unchanged.
            var resolvedBaseUri: Uri = baseUri
            if (baseHref != null) {
                try {
                    resolvedBaseUri = CompatUtils.encodePathSegments(
                        CompatUtils.resolveUri(baseHref, baseUri)
                    )
                } catch (e: Exception) {
                }
            }

            var items: ArrayList<TocItem>? = null
            var title: String? = null
            // Matched with find(), so any tag name containing h followed by 1 to 6 counts, such as
            // h2.
            val headingRegex = Pattern.compile("h[1-6]")

            // The loop ends when the walker is exhausted or once a list has been parsed, so only
            // the first ol or ul is used, and a heading after it never sets the title.
            while (true) {
                if (traversor.current == null) {
                    break
                }
                if (items != null) {
                    break
                }
                // The cast holds because both filters given to advance accept only Elements.
                val currentElement = traversor.current as Element
                val tagName = currentElement.tagName()

                if (title == null && headingRegex.matcher(tagName).find()) {
                    title = currentElement.text()
                } else if (tagName == "ol" || tagName == "ul") {
                    items = parseItems(resolvedBaseUri, currentElement)
                }

                traversor.advance(::isPartOfToc)
            }

            // No collection is added when parseItems returns null, which happens when the list
            // yields no items.
            var tocCollection: TocCollection? = null
            if (items != null) {
                tocCollection = TocCollection(items, title, type, hashSignature)
            }

            if (tocCollection != null) {
                toc.add(tocCollection)
            }
        }
        return toc
    }

    /**
     * Reads only direct li children without a hidden attribute and returns null rather than an
     * empty list when none yields an item.
     */
    private fun parseItems(baseUri: Uri , element: Element): ArrayList<TocItem>? {
        var item: TocItem? = null
        val children = element.children()
        val list = ArrayList<TocItem>()

        for (child in children) {
            if (child.tagName() == "li" &&
                !child.hasAttr("hidden")) {

                /* If TOC item is targeting a location in the publication, capture
                 * href target document index and page number separately. */
                var targetDocumentIndex: Int? = null
                var targetPage = 0

                // The id is taken before nested lists are parsed, so a parent's id is always lower
                // than its children's. An li that ends up dropped still consumes an id, which
                // leaves gaps.
                val tocItemId = idCounter++
                var tocItemText: String? = null
                var tocItemHref: String? = null
                var children: ArrayList<TocItem>? = null

                val childTraversor = TocNodeWalker(child)
                // The walker runs over this li's subtree, using the same filter as the outer walk.
                childTraversor.advance(::isPartOfToc)

                while (true) {
                    if (childTraversor.current == null) {
                        break
                    }
                    if (children != null) {
                        break
                    }
                    val childElement = childTraversor.current as Element
                    val childTagName = childElement.tagName()

                    // Only the first anchor is read. An anchor with empty text still sets
                    // tocItemText, which stops later anchors from being read and leaves the href
                    // null.
                    if (tocItemText == null && childTagName == "a") {
                        tocItemText = childElement.text()
                        if (tocItemText != null && tocItemText.length != 0) {
                            val href = childElement.attr("href")
                            tocItemHref = href
                            // A blank href is kept as it is but is not resolved, so the item has
                            // no spine index and a page of 0.
                            if (!href.isBlank()) {
                                try {
                                    val resolvedHref = CompatUtils.encodePathSegments(
                                        CompatUtils.resolveUri(tocItemHref, baseUri)
                                    )

                                    /* Find the spine document the TOC item links to, if any. */
                                    val spineIndex = spine.indexOfFirst { item ->
                                        item.contentUrl == CompatUtils.stripFragment(resolvedHref)
                                    }.takeIf { it >= 0 }

                                    // The spine match compares contentUrl with the resolved URL
                                    // after its fragment is stripped. For example, if the link is
                                    // chapter2.mp3 with a fragment and spine entry 1 has that
                                    // content URL, the index is 1. When nothing matches,
                                    // indexOfFirst returns -1, which becomes null.
                                    targetDocumentIndex = spineIndex
                                    // Uses the start time in milliseconds parsed from the
                                    // fragment, or 0 when parsing yields null.
                                    targetPage = Preconditions.parseTimeFragment(resolvedHref.fragment)?.startMs ?: 0
                                } catch (e: Exception) {
                                    // Any failure is only logged, and the item is still built with
                                    // the raw href. Fields assigned before the exception keep
                                    // their values. The message names the parser's own baseUri,
                                    // not the resolved base passed in.
                                    val errorText = "$e - source=\"${this.baseUri.path}\", href=\"$tocItemHref\""
                                    val errorMessage = AudioPublicationException(
                                        AudioPublicationErrorType.INVALID_URL_IN_PUBLICATION_RESOURCE,
                                        errorText
                                    ).toString()

                                    // Warns only when the framework's log level ordinal is at or
                                    // below WARNING.
                                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                                        Log.w("TelnetroReaderFramework", errorMessage)
                                    }
                                }
                            }
                        }

                    } else if (tocItemText != null && childTagName == "ol") {
                        // Only an ol found after the anchor text is read as a nested list, and the
                        // loop stops once it has been parsed.
                        children = parseItems(baseUri, childElement)
                    }
                    childTraversor.advance(::isPartOfToc)
                }

                if (tocItemText != null || children != null) {
                    // Variable to hold the final trimmed string
                    val trimmedText: String

                    if (tocItemText != null) {
                        // Runs of two or more whitespace characters collapse to one space before
                        // trimming. For example, "  Chapter   1 \n" becomes "Chapter 1", while a
                        // single tab inside the text is kept.
                        val spacePattern = Pattern.compile("\\s{2,}")
                        val spaceMatcher = spacePattern.matcher(tocItemText)
                        val cleanText = spaceMatcher.replaceAll(" ")
                        trimmedText = cleanText.trim().toString()
                    } else {
                        trimmedText = ""
                    }

                    // A null child list, from a missing or empty nested ol, becomes an empty list.
                    val finalChildren: List<TocItem> = children ?: emptyList()

                    item = TocItem(
                        spineIndex = targetDocumentIndex,
                        pageNumber = targetPage,
                        children = finalChildren,
                        href = tocItemHref,
                        id = tocItemId,
                        textContent = trimmedText,
                        publicationHashSignature = hashSignature
                    )
                } else {
                    item = null
                }
            } else {
                item = null
            }

            if (item != null) {
                list.add(item)
            }
        }

        // An empty list is returned as null, so buildToc skips the collection and a parent item
        // gets empty children.
        var result: ArrayList<TocItem>? = null
        if (!list.isEmpty()) {
            result = list
        }
        return result
    }
}
