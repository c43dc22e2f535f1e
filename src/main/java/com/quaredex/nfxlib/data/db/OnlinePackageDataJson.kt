/*
 * Top-level package payload that pairs the word corpus with its audio cues.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlinePackageDataJson(
    val corpus: CorpusGlueJson,
    val cues: OnlinePackageDataAudioJson,
)
