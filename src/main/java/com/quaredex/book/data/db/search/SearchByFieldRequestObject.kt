package com.quaredex.book.data.db.search

/**
 * Holds one optional, mutable String per searchable field; each defaults to null, so callers can
 * set only some.
 */
data class SearchByFieldRequestObject(
    var title: String? = null,
    var authors: String? = null,
    var people: String? = null,
    var description: String? = null,
    var illustrators: String? = null,
    var series: String? = null,
    var subcategory: String? = null,
    var tags: String? = null)
