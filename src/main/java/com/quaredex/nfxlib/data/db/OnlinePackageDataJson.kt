package com.quaredex.nfxlib.data.db

import ha.s_2

/**
 * Both parts are required, though corpus may itself hold only nulls.
 */
@s_2(generateAdapter = true)
data class OnlinePackageDataJson(
    val corpus: CorpusGlueJson,
    val cues: OnlinePackageDataAudioJson,
)
