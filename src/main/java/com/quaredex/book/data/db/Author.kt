package com.quaredex.book.data.db

import c6.j_2

import com.squareup.moshi.JsonClass

/**
 * When name is absent from the input, it falls back to its default.
 */
@j_2
@JsonClass(generateAdapter = true)
data class Author(
    val name: String = "",
)
