package com.quaredex.book.data.db.search

/**
 * Holds the total result count of a search and an optional list of results.
 */
data class GenericSearchResponse(
    val totalResultCount: Int,
    val results: List<Result>?,
)
