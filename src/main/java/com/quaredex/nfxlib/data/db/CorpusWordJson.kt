package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

/**
 * asrWord and displayWord must be present and non-null, while separator may be missing.
 */
@JsonClass(generateAdapter = true)
data class CorpusWordJson(
    // The ASR mode word
    val asrWord: String,
    // The display mode word
    val displayWord: String,
    val separator: String?,
)
