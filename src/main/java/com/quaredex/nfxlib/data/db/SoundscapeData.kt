/*
 * Bundles audio cues, display text, ASR and display word lists with nullable separators, a locale
 * identifier, a publish timestamp and a second list of invalid cues.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoundscapeData(
    val audioCues: List<AudioCue>,
    val displayText: String,
    val asrWords: List<String>,
    val displayWords: List<String>,
    val displayWordSeparators: List<String?>,
    val localeIdentifier: String,
    val publishTimestamp: Long,
    val invalidAudioCues: List<AudioCue>,
) {
    // Registers the glue adapter with AudioCue when this class is loaded.
    companion object {
        init {
            // The companion is initialized together with SoundscapeData, so this add runs once per
            // class load, before any instance exists.
            AudioCue.JSON_ADAPTERS.add(SoundscapeDataGlueAdapter())
        }
    }
}
