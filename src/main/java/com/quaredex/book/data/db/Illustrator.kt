/*
 * Holds an illustrator's name, empty by default; Firebase ignores extra properties and Moshi
 * generates the adapter.
 */
package com.quaredex.book.data.db

import com.google.firebase.database.IgnoreExtraProperties

import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Illustrator(
  val name: String = ""
)
