/*
 * Lists two browse categories, each mapped to a lowercase string in value.
 */
package com.quaredex.book.data.db.search

enum class BrowseCategoryConstants (val value: String) {
    SEASONAL("seasonal"),
    STANDARD("standard")
}
