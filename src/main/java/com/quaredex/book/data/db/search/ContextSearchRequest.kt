/*
 * Carries a context search with optional text and filters, a starting position, a size and a sort.
 */
package com.quaredex.book.data.db.search

data class ContextSearchRequest(
    val context: String,
    val searchValue: String?,
    val filterFields: Map<String, Any>?,
    val from: Int,
    val searchSize: Int,
    val sort: SortByField,
)
