package com.quaredex.book.data.db

import annotations.SerializedKey
import com.squareup.moshi.JsonClass

/**
 * Only event is non-null; all other fields may be absent and then stay null.
 */
@JsonClass(generateAdapter = true)
data class AudioEvent(
    val event: String = "",
    val clip: String? = null,
    @get:SerializedKey("class")
    @set:SerializedKey("class")
    var audioClass: String? = null,
    val volume: Int? = null,
    val fadeInTime: Float? = null,
    val fadeOutTime: Float? = null,
    val loop: Boolean? = null
)
