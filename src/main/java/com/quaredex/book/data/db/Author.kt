/*
 * Author record with one name field that defaults to an empty string; extra database properties
 * are ignored.
 */
package com.quaredex.book.data.db

import com.google.firebase.database.IgnoreExtraProperties

import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Author(
    val name: String = "",
)
