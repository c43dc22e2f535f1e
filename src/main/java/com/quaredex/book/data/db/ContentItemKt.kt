@file:JvmName("ContentItemKt")

package com.quaredex.book.data.db

const val IS_PREVIEW_KEY = "isPreview"

/**
 * Sorts a list of ContentItems by the date they were added.
 *
 * @param dates A map of ContentItem IDs to the date they were added.
 * @param reverseOrder If false (the default), the list ends up newest first; if true, oldest first.
 */
fun MutableList<out ContentItem>.sortByDateAdded(
    dates: Map<String, Number?>,
    reverseOrder: Boolean = false,
) {
    // Sorts oldest first, then reverses unless reverseOrder is set. An ID missing from dates, or
    // mapped to null, compares lower than any date, so such items end up last in the default
    // newest-first order.
    if (size > 1) {
        this.sortWith { a, b ->
            compareValues(dates[a.id]?.toLong(), dates[b.id]?.toLong())
        }
    }
    // Reversing after the stable sort also reverses items with equal dates, so ties keep their
    // original order only when reverseOrder is true.
    if (!reverseOrder) {
        this.reverse()
    }
}

/**
 *  Sort ContentItem list by popularity [ContentItem.popularityScore], highest first unless [reverseOrder] is true.
 */
fun MutableList<out ContentItem>.sortByPopularityScore(
    reverseOrder: Boolean = false,
) {
    if (size > 1) {
        // toLong() throws NumberFormatException on a non-numeric or empty score. Scores "9" and
        // "10" sort as 9 < 10, not as text.
        this.sortWith { a, b -> compareValues(a.popularityScore.toLong(), b.popularityScore.toLong()) }
    }
    // Ascending sort flipped here gives highest first by default.
    if (!reverseOrder) {
        this.reverse()
    }
}

/**
 *  Sort NfxMediaContentItem list by nfx release date [NfxMediaContentItem.initialNfxPublishDate],
 *  latest first unless [reserveOrder] is true.
 */
fun MutableList<out NfxMediaContentItem>.sortByReleaseDate(
    reserveOrder: Boolean = false,
) {
    if (size > 1) {
        // Ascending by publish date, then reversed below for latest first.
        this.sortWith { a, b -> compareValues(a.initialNfxPublishDate, b.initialNfxPublishDate) }
    }
    if (!reserveOrder) {
        this.reverse()
    }
}

/**
 * Sorts a list of ContentItems by title.
 *
 * @param reverseOrder If true, the list will be sorted in descending order; defaults to false.
 */
fun MutableList<out ContentItem>.sortByTitle(
    reverseOrder: Boolean = false,
) {
    if (size > 1) {
        // String comparison is case-sensitive, so "Zebra" sorts before "apple".
        this.sortWith { a, b -> compareValues(a.title, b.title) }
    }
    if (reverseOrder) {
        this.reverse()
    }
}
