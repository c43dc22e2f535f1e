/*
 * Holds one author entry as an optional label and an optional name.
 */
package com.quaredex.book.data.db.search

data class Author(
    val label: String?,
    val name: String?, // 작가이름
)
