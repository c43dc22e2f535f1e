/*
 * Describes one filter's field, values and display name, with mutable active and permanent flags
 * that default to false.
 */
package com.quaredex.book.data.db.search

data class FilterObject(
    val field: String?,
    val values: Set<Any>,
    val displayName: String,
    var active: Boolean = false,
    var permanent: Boolean = false
)
