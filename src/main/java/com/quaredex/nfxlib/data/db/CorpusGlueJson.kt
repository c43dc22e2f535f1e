package com.quaredex.nfxlib.data.db

import ha.s_2

/**
 * All three fields are nullable, so even an empty JSON object parses.
 */
@s_2(generateAdapter = true)
data class CorpusGlueJson(
    val display: String?,
    val words: List<CorpusWordJson>?,
    val asr: List<String>?,
)
