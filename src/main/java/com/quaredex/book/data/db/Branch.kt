/*
 * Holds two strings, text and next, each defaulting to empty.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Branch(
    val text: String = "",
    val next: String = "",
)
