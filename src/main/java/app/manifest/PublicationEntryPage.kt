package app.manifest

import android.net.Uri
import org.jsoup.nodes.Document

/**
 * Container for a publication entry page, where the `url` property is the url to the
 * entry page in the publication, and the `document` property is the entry page document.
 *
 * @property url URL to the page in the publication
 * @property document Page document for the page at the given `url`.
 */
internal class PublicationEntryPage(
    val url: Uri,
    val document: Document,
) {
    /**
     * The hash uses the same two fields that equals compares, so equal pages always share a hash
     * code.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + document.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicationEntryPage) return false
        if (url != other.url) return false
        if (document != other.document) return false
        return true
    }

    /**
     * Interpolating document goes through its own toString, so this string grows with the page
     * content.
     */
    override fun toString() = "WpPublicationEntryPage(url=$url, document=$document)"
}
