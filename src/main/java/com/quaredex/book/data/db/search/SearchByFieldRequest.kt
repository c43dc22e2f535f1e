/*
 * Bundles text to search per field, an optional filter map, from, searchSize and a sort.
 */
package com.quaredex.book.data.db.search

data class SearchByFieldRequest(
    val searchByField: SearchByFieldRequestObject, val filterFields: Map<String, Any>?, val from: Int,
    val searchSize: Int, val sort: SortByField)
