/*
 * Pairs the two sort directions with the short strings asc and desc.
 */
package com.quaredex.book.data.db.search

enum class SortByConstants(val value: String) {
    ASCENDING("asc"),
    DESCENDING("desc")
}
