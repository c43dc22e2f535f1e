package com.quaredex.book.data.db

import c6.j_2

import com.squareup.moshi.JsonClass

/**
 * The default for name lets JSON omit the field; the adapter then uses the defaults constructor.
 */
@j_2
@JsonClass(generateAdapter = true)
data class Illustrator(
  val name: String = ""
)
