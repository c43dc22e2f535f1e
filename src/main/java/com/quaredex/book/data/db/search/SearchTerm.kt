package com.quaredex.book.data.db.search

/**
 * A single search term and associated data
 *
 * @property fields The fields to search within
 * @property mustMatchAllWords Filter out any results that contain only some of the words
 * @property term The search terms
 * @constructor Creates search term data from inputs
 */
data class SearchTerm(
        val fields: Set<String>?,
        val mustMatchAllWords: Boolean,
        val term: String
)
