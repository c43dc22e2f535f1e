/*
 * A series record holding a name. The empty default lets Series() be built with no arguments.
 */
package com.quaredex.book.data.db

import com.google.firebase.database.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Series(
  val name: String = ""
)
