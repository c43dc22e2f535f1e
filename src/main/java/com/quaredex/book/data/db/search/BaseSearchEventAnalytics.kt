/*
 * Bundles the details of one search event for analytics; every field defaults to null, so callers
 * pass only what applies.
 */
package com.quaredex.book.data.db.search

data class BaseSearchEventAnalytics(
    val searchString: String? = null,
    val searchField: Map<String, String>? = null,
    var filterList: Map<String, Any>? = null,
    val sortValue: SortAnalyticConstants? = null,
    val suggesterValue: Map<String, String>? = null,
    val browseName: String? = null,
    val browseCategory: String? = null
)
