/*
 * Immutable request holding a context, a suggestValue and an Int suggesterSize, all required and
 * non-null.
 */
package com.quaredex.book.data.db.search

data class SuggesterSearchRequest(
        val context: String,
        val suggestValue: String,
        val suggesterSize: Int
) {
    override fun toString() = "SuggesterSearchRequest(context=$context, suggestValue=$suggestValue, suggesterSize=$suggesterSize)"
}
