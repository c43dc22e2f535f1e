/*
 * Holds a corpus as optional display text, word entries and ASR strings.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorpusGlueJson(
    val display: String?,
    val words: List<CorpusWordJson>?,
    val asr: List<String>?,
)
