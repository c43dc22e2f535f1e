package com.quaredex.book.data.db

import com.google.firebase.database.IgnoreExtraProperties

import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.data.db.SoundscapeData
import com.quaredex.nfxlib.data.db.SoundscapeRecord

import com.squareup.moshi.JsonClass

import java.io.File

/**
 * book_data is a mutable var and may be null; soundscape() treats null as an empty list.
 */
@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class NFXData constructor(
    var book_data: List<SoundBlock>?,
    val cues: Cues?,
    val displayText: String,
    val corpus: List<String>,
    val corpusDisplayWords: Array<String>?,
    val audio: Audio? = null,
    val scenes: Map<String, Scene>? = null,
    val startAt: String? = "",
) {

    /**
     * Builds a [SoundscapeRecord] from this data, splitting the audio cues into valid and
     * invalid ones. The cues are taken from [cues] when present, otherwise from [book_data].
     *
     * @param id The id of the book
     * @param directory The directory of the soundscape
     */
    fun soundscape(id: String, directory: File, locale: String): SoundscapeRecord {
        // cues.audio is used only when it is non-null and non-empty; otherwise book_data is used.
        val audioBlocks = cues?.audio.takeIf { it?.isNotEmpty() == true } ?: book_data.orEmpty()
        val validUtlCues: MutableList<AudioCue>
        val invalidUtlCues: MutableList<AudioCue>
        // Each cue goes into exactly one list, and both lists keep the order of audioBlocks.
        with(audioBlocks.map(SoundBlock::audioCue)) {
            validUtlCues = mutableListOf()
            invalidUtlCues = mutableListOf()
            forEach { audioCue ->
                if (audioCue.valid) {
                    validUtlCues += audioCue
                } else {
                    invalidUtlCues += audioCue
                }
            }
        }

        // corpusDisplayWords falls back to corpus, and end times start as one null per corpus
        // entry.
        @Suppress("DEPRECATION")
        return SoundscapeRecord(
            soundscapeId = id,
            directory = directory,
            data = SoundscapeData(
                audioCues = validUtlCues,
                displayText = displayText,
                asrWords = corpus,
                displayWords = corpusDisplayWords?.toList() ?: corpus,
                displayWordSeparators = List(corpus.size) { null },
                localeIdentifier = locale,
                invalidAudioCues = invalidUtlCues,
                publishTimestamp = 0L,
            ),
        )
    }
}
