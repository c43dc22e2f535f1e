package com.quaredex.book.data.db.search

/**
 * Lists the matched strings for each field, such as title, authors or tags; any list may be null.
 */
data class MatchedOn(
    val title: List<String>?,
    val authors: List<String>?,
    val illustrators: List<String>?,
    val series: List<String>?,
    val subcategory: List<String>?,
    val tags: List<String>?,
)
