/*
 * A tag of an id and a name, whose defaults allow building one without arguments.
 */
package com.quaredex.book.data.db

import com.google.firebase.database.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Tag(
    val id: Int = 0,
    val name: String = ""
)
