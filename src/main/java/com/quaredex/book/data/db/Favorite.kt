/*
 * Holds one favorite entry: an id, a type string and an integer date added.
 */
package com.quaredex.book.data.db

data class Favorite constructor(
    val id: String,
    val type: String,
    val dateAdded: Int,
)
