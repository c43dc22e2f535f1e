package com.quaredex.nfxlib.data.db

import ha.s_2

/**
 * audio is required. An empty list is accepted, but a missing or null one is not.
 */
@s_2(generateAdapter = true)
data class OnlinePackageDataAudioJson(
    val audio: List<AudioCue>,
)
