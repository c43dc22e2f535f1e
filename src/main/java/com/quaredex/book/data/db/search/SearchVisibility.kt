/*
 * Wraps a list of Boolean flags in a single field and adds no other state.
 */
package com.quaredex.book.data.db.search

data class SearchVisibility(
    val searchVisibility: ArrayList<Boolean>
)
