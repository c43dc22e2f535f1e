/*
 * Collects every field that either JSON shape of a sound block can carry, all nullable so that one
 * class decodes both shapes before the glue adapter picks which fields to use.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoundBlockJson(
    val type: String?,
    val audioType: String?,
    val file: String?,
    val start_word: Int?,
    val end_word: Int?,
    val fade_in: Float?,
    val fade_out: Float?,
    val count: Int?,
    val event_label: Map<String, Any>?,
    val artifactKey: String?,
    val start: Int?,
    val stop: Int?,
    val isRangedCue: Boolean?,
    val isLoop: Boolean?,
    val fadeIn: Float?,
    val fadeOut: Float?
)
