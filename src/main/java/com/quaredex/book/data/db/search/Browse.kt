/*
 * Describes a browse entry by id, permanent flag, search query and optional SVG icon.
 */
package com.quaredex.book.data.db.search

data class Browse(
    val id: String,
    val permanent: Boolean,
    val searchQuery: SearchQuery,
    val iconSvg: String?
)
