/*
 * Groups audio classes and clips in string-keyed maps, both empty by default.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Audio(
    val classes: Map<String, AudioClass> = mapOf(),
    val clips: Map<String, AudioClip> = mapOf()
)
