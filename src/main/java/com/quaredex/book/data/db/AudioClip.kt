package com.quaredex.book.data.db

import annotations.SerializedKey
import com.squareup.moshi.JsonClass

/**
 * name and file default to "" in Kotlin, but the adapter requires both in JSON.
 */
@JsonClass(generateAdapter = true)
data class AudioClip(
    var name: String = "",
    val file: String = "",
    @get:SerializedKey("class")
    @set:SerializedKey("class")
    var audioClass: String? = null,
    val volume: Int? = null,
    val loop: Boolean? = null
)
