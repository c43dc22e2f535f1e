package com.quaredex.nfxlib.data.db

import java.io.File

/**
 * A soundscape id paired with its directory and parsed data. Callers name it SoundscapeRecord too;
 * both names are this one shape.
 */
typealias SoundscapeRecord = Soundscape

data class Soundscape(
    val soundscapeId: String,
    val directory: File,
    val data: SoundscapeData,
)
