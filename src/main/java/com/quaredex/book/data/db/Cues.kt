/*
 * Moshi-serializable holder of optional sound, video and text block lists, each defaulting to
 * null.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cues (
    val audio: List<SoundBlock>? = null,
    val video: List<VideoBlock>? = null,
    val textBlock: List<TextBlock>? = null
)
