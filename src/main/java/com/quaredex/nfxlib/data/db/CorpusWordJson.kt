package com.quaredex.nfxlib.data.db

import ha.s_2

/**
 * asrWord and displayWord must be present and non-null, while separator may be missing.
 */
@s_2(generateAdapter = true)
data class CorpusWordJson(
    // The ASR mode word
    val asrWord: String,
    // The display mode word
    val displayWord: String,
    val separator: String?,
)
