package com.quaredex.book.data.db

import c6.j_2

import ha.s_2

/**
 * When name is absent from the input, it falls back to its default.
 */
@j_2
@s_2(generateAdapter = true)
data class Author(
    val name: String = "",
)
