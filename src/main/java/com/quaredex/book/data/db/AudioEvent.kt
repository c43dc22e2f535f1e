/*
 * Describes one audio event by its event name, with an optional clip, class reference, volume,
 * fade times and loop flag, all null by default.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioEvent(
    val event: String = "",
    val clip: String? = null,
    @get:Json("class")
    @set:Json("class")
    var audioClass: String? = null,
    val volume: Int? = null,
    val fadeInTime: Float? = null,
    val fadeOutTime: Float? = null,
    val loop: Boolean? = null
)
