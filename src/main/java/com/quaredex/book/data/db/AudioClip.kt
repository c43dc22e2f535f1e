/*
 * Describes one audio clip with a name and file plus optional class, volume and loop values that
 * default to null.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioClip(
    var name: String = "",
    val file: String = "",
    @get:Json("class")
    @set:Json("class")
    var audioClass: String? = null,
    val volume: Int? = null,
    val loop: Boolean? = null
)
