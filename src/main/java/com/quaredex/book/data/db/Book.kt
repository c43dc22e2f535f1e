/*
 * Models a book record read from the Firebase Realtime Database and derives display and
 * availability facts from it. Ebook details sit one level down: both `premiumData["ebooks"]` and
 * `freeEbook` are maps whose first entry's value holds the ebook fields, and the premium entry is
 * checked before the free one. The image map is not part of the stored record; it is supplied
 * afterwards through `setImageMap` and feeds `imageURLString` and `wipContentItem`.
 */
package com.quaredex.book.data.db

import android.webkit.URLUtil
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.ui.App
import com.quaredex.nfxlib.data.db.SoundscapeRecord
import java.io.File
import java.util.Locale

@IgnoreExtraProperties
data class Book(
    var id: String = "",
    var title: String = "",
    var mediaType: MediaType = MediaType.book,
    var authors: List<Author> = mutableListOf(),
    var illustrators: List<Illustrator> = mutableListOf(),

    var description: String? = null,

    var soundscapeId: String = "",
    var soundscapeUri: String? = null,

    var prinetixData: NFXData? = null,

    var ebookUri: String? = null,
    var locale: String = "",
    var publishId: String = "",
    var amazonlink: String? = null,
    var googleLink: String? = null,
    var copyright: String? = null,
    var tags: List<Tag> = mutableListOf(),

    var ageRange: List<String> = mutableListOf(),
    var isWip: Boolean = false,
    var premiumPartnerId: String = "",
    var premiumData: Map<String, Any> = mutableMapOf(),
    var freeEbook: Map<String, Any> = mutableMapOf(),
    var legacyEbookUri: String? = "",
    var otherPurchaseLink: String? = null,
    var isBrandedContent: Boolean = false,
    var prinetixAccessStatus: String = "standard",
    var noPrintBook: Boolean = false,
    var bookCategory: String? = "",
    var bookSubCategory: List<String>?  = mutableListOf(),
    var series: List<Series>? = mutableListOf(),
    var mediaTypeVersionCode: Long = 1L,
    var learningActivities: Map<String, BookActivity>? = null
) {

    @Exclude
    @Transient
    private var imageMap: Map<String, String> = emptyMap()

    fun setImageMap(map: Map<String, String>) {
        imageMap = map
    }

    // MARK: - Accessing Ebook Info
    fun isEbookPremium(): Boolean {
        return premiumEbook()?.isNotEmpty() == true
    }

    fun isEbookFree(): Boolean {
        return freeEbook()?.isNotEmpty() == true && premiumEbook()?.isEmpty() == true
    }

    fun availableEbook(): Map<String, Any> {
        // The elvis chain falls through only on null, so a premium ebooks entry whose inner value
        // is missing still yields an empty map and the free ebook is never reached.
        return premiumEbook() ?: freeEbook() ?: emptyMap()
    }

    private fun premiumEbook(): Map<String, Any>? {
        return (this.premiumData[PREMIUM_DATA_EBOOKS_KEY] as Map<String, Any>?)?.parseRawEbookMap()
    }

    private fun freeEbook(): Map<String, Any>? {
        return if (this.freeEbook.isNotEmpty()) {
            this.freeEbook.parseRawEbookMap()
        } else {
            null
        }
    }

    private fun Map<String, Any>.parseRawEbookMap(): Map<String, Any> {
        // Only the value under the first key is read, and any other entries are ignored. `first()`
        // throws on an empty map; `freeEbook` checks for emptiness before calling this.
        return (this[this.keys.first()] as Map<String, Any>?) ?: emptyMap()
    }


    fun soundscape(directory: File): SoundscapeRecord? {
        return this.prinetixData?.soundscape(this.id, directory, locale = this.locale)
    }

    fun isFavorite(): Boolean {
        // A favorite matches only when both its type is "book" and its id equals this book's id.
        return User.favorites.filterValues { it.type == "book" && it.id == id }.isNotEmpty()
    }

    fun isPremium(): Boolean {
        // An id made only of whitespace counts as not premium, the same as an empty one.
        return !premiumPartnerId.isBlank()
    }

    fun imageURLString(type: ImageType?): String? {
        if (type == null) return null
        return imageMap[type.value]
    }

    fun purchaseBookLink(): String? {
        // `isValidUrl` returns false for null, so a missing link also yields null.
        return if (URLUtil.isValidUrl(otherPurchaseLink)) otherPurchaseLink else null
    }

    fun shouldShowNewFlag(): Boolean {
        // The window is 28 days. The Int product is 86,400,000 ms per day, and multiplying by
        // `28L` widens it to Long, giving 2,419,200,000 ms.
        val timeInMillis = 1_000 * 60 * 60 *  24 * 28L // 4 weeks...
        // so, do any of the nfx activities have a "new" major update?
        return this.learningActivities?.any {
            // The update value is read as epoch milliseconds. An activity with a null
            // `majorUpdate` never counts, and null `learningActivities` gives false.
            it.value.majorUpdate?.let{ updateMillis ->
                val now = System.currentTimeMillis()
                (now - updateMillis.toLong()) < timeInMillis
            } == true
        } ?: false
    }

    fun isSupported(): Boolean {
        if (!App.supportedLocales.contains(Locale.forLanguageTag(this.locale))) return false
        if (!App.supportedMediaTypes.contains(this.mediaType)) return false
        return true
    }

    fun hasEbook(): Boolean {
        val availableEbook = availableEbook()
        // Only an `isPreview` value equal to Boolean true hides the ebook. A string "true" or any
        // other value leaves it visible.
        return availableEbook.isNotEmpty() &&
            (!availableEbook.containsKey("isPreview") || availableEbook["isPreview"] != true)
    }

    fun hasBookActivities(): Boolean {
        return !this.learningActivities.isNullOrEmpty()
    }

    fun wipContentItem(): NfxMediaContentItem {
        // Only id, title, media type, images, authors, tags, locale, category, subcategories and
        // series come from the book. Every other positional argument is a fixed literal, including
        // "exempt".
        return NfxMediaContentItem(
            this.id,
            "nfxMedia",
            this.title,
            false,
            "0",
            this.mediaType,
            this.imageMap,
            this.authors,
            null,
            this.tags,
            0L,
            this.locale,
            false,
            null,
            null,
            null,
            null,
            0L,
            false,
            "exempt",
            0L,
            false,
            this.bookCategory,
            this.bookSubCategory,
            this.series
        )
    }

    fun getAllAuthors(): String {
        // For example, authors named A and B give "A, B", and an empty list gives "".
        return authors.joinToString(", ", transform = Author::name)
    }

    companion object {
        private const val PREMIUM_DATA_EBOOKS_KEY = "ebooks"

        /** How an author is written in the book's credits; getAllAuthors joins these. */
        fun authorNameText(author: Author): CharSequence = author.name
    }
}
