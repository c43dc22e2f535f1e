package com.quaredex.book.data.db

import c6.j_2
import com.squareup.moshi.JsonClass

/**
 * Both properties have defaults, so JSON missing either key still decodes.
 */
@j_2
@JsonClass(generateAdapter = true)
data class Tag(
    val id: Int = 0,
    val name: String = ""
)
