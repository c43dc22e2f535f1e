package com.quaredex.nfxlib.data.db

import java.io.File

/**
 * A soundscape id paired with its directory and parsed data.
 */
data class Soundscape(
    val id: String,
    val directory: File,
    val data: SoundscapeData,
)
