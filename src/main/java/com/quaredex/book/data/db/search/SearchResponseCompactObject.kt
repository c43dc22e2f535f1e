/*
 * Carries text, id and matchType; lastModified can be omitted and then defaults to null.
 */
package com.quaredex.book.data.db.search

data class SearchResponseCompactObject(
    val text: String, val id: String, val matchType: String, val lastModified: Long? = null)
