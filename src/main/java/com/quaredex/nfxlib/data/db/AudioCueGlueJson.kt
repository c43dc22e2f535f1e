/*
 * Union of both accepted cue JSON shapes; every field is nullable, so a key absent from either
 * shape reads as null.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

@Suppress("NullableBooleanElvis")
@JsonClass(generateAdapter = true)
data class AudioCueGlueJson(

    val audioType: String?,
    val file: String?,

    val start_word: Int?,
    val end_word: Int?,
    val fade_in: Float?,
    val fade_out: Float?,
    val count: Int?,

    val artifactKey: String?,
    val start: Int?,
    val stop: Int?,
    val isRangedCue: Boolean?,
    val isLoop: Boolean?,
    val fadeIn: Float?,
    val fadeOut: Float?,
)
