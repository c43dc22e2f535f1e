/*
 * Groups a query type, display name, search terms, filters keyed by String and an optional sort.
 */
package com.quaredex.book.data.db.search

data class SearchQuery(
        var queryType: BrowseCategoryConstants,
        var displayName: String,
        var searchTerms: ArrayList<SearchTerm>,
        var filters: Map<String, FilterObject>,
        var sort: SortObject?
)
