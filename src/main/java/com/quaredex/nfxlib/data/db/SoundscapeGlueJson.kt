package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

/**
 * JSON form of a soundscape: either [onlinePackageData], or [book_data]
 * together with [corpus].
 */
@JsonClass(generateAdapter = true)
data class SoundscapeGlueJson(
    val book_data: List<AudioCue>?,
    val displayText: String?,
    val corpus: List<String>?,
    val onlinePackageData: OnlinePackageDataJson?,
    val locale: String?,
    /** Publish date; truncated to a whole-number timestamp when converted. */
    val nfxPublishDate: Double?,
)
