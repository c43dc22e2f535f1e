package com.quaredex.book.data.db

import c6.j_2
import com.squareup.moshi.JsonClass

/**
 * name defaults to "", so JSON without a name still yields a Series.
 */
@j_2
@JsonClass(generateAdapter = true)
data class Series(
  val name: String = ""
)
