/*
 * One suggestion entry: its text, underscore-prefixed metadata fields with an Int score, and a
 * SearchVisibility contexts value.
 */
package com.quaredex.book.data.db.search

import androidx.annotation.Keep

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
data class SuggesterSearchResponseObject (
        val text: String,
        val _index: String,
        val _type: String,
        val _id: String,
        val _score: Int,
        val contexts: SearchVisibility
) {
    override fun toString() =
            "SuggesterSearchResponseObject(text=$text, _index=$_index, _type=$_type, _id=$_id, _score=$_score, contexts=$contexts)"
}
