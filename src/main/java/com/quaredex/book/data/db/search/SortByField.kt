/*
 * Holds three optional sort values as mutable, nullable Strings that default to null.
 */
package com.quaredex.book.data.db.search

data class SortByField  (
        var title: String? = null,
        var initialNfxPublishDate: String? = null,
        var popularityScore: String? = null

){
    /**
     * Null fields print as the text null.
     */
    override fun toString() =
            "SortByField(title=$title, initialNfxPublishDate=$initialNfxPublishDate, popularityScore=$popularityScore)"
}
