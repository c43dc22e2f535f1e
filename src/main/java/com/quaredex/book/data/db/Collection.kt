/*
 * Collection describes a titled group with features and media content items. Its companion
 * functions reorder a caller's list in place and return that same list.
 */
package com.quaredex.book.data.db

import com.google.firebase.database.Exclude

import java.util.Collections

data class Collection(
    val id: String,
    val title: String,
    val image: String = "",
    val description: String = "",
    @Exclude
    val features: List<MediaType>,
    val nfxMediaContentItems: List<NfxMediaContentItem>,
) {
    companion object {
        fun sortedByDateAdded(
            collections: MutableList<Collection>,
            dates: Map<String, Int>,
            reverseOrder: Boolean = false,
        ): MutableList<Collection> {
            return collections.apply {
                if (size > 1) {
                    // Sorts ascending by each id's date value. Ids with no entry compare as null,
                    // which sorts first. The reversal that follows by default gives the largest
                    // values first and undated items last. For example, dates {a:1, b:3} with c
                    // absent sorts to c, a, b and then reverses to b, a, c.
                    sortWith { a, b -> compareValues(dates[a.id], dates[b.id]) }
                }
                if (!reverseOrder) {
                    Collections.reverse(this)
                }
            }
        }

        fun sortedByTitle(
            collections: MutableList<Collection>,
            reverseOrder: Boolean = false,
        ): MutableList<Collection> {
            return collections.apply {
                if (size > 1) {
                    // Sorts ascending in case-sensitive String order; reverseOrder flips the
                    // result to descending.
                    sortWith { a, b -> compareValues(a.title, b.title) }
                }
                if (reverseOrder) {
                    Collections.reverse(this)
                }
            }
        }
    }
}
