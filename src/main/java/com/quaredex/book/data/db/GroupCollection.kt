/*
 * Groups a list of Collection values under an id, title, image and description.
 */
package com.quaredex.book.data.db

data class GroupCollection constructor(
    val id: String,
    val title: String,
    val image: String,
    val description: String,
    val collections: List<Collection>
)
