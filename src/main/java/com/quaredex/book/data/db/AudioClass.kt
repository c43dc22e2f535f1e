/*
 * Holds a named audio setting whose volume, fade times and loop flag stay null unless given.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioClass(
    var name: String = "",
    val volume: Int? = null,
    val fadeInTime: Float? = null,
    val fadeOutTime: Float? = null,
    val loop: Boolean? = null
)
