/*
 * Wraps the list of audio cues under a single audio key.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlinePackageDataAudioJson(
    val audio: List<AudioCue>,
)
