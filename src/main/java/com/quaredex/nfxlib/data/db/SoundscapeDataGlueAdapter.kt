/*
 * Converts the loosely shaped soundscape JSON into the normalized SoundscapeData. The FromJson
 * method receives an already parsed SoundscapeGlueJson and resolves a locale. It then builds three
 * parallel lists from either the online package or book_data plus corpus: upper-cased ASR words,
 * display words and separators. It also splits the audio cues by their valid flag. The three word
 * lists come out the same length, one entry per ASR word.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.FromJson

import java.util.Locale

/** Moshi adapter that turns a [SoundscapeGlueJson] into [SoundscapeData]. */
internal class SoundscapeDataGlueAdapter {

    /**
     * Trims the text, splits it on runs of whitespace and drops blank pieces, so null or "" gives
     * an empty list; "  Hi,  there " gives ["Hi,", "there"].
     */
    private fun splitWords(text: String?): List<String> =
        (text ?: "").trim().split("\\s+".toRegex())
            .filter { !it.isBlank() }

    @FromJson
    fun soundscapeData(glue: SoundscapeGlueJson): SoundscapeData? {
        // Locale.Builder throws on a malformed tag, and that case is mapped to null, so both a bad
        // tag and an absent tag fall back to en-US.
        val locale = glue.locale?.let { tag ->
            try {
                Locale.Builder().setLanguageTag(tag).build()
            } catch (e: Exception) {
                null
            }
        } ?: Locale("en", "US")

        // The online package wins over book_data whenever it is present: this block returns on
        // every path, so book_data and corpus are ignored even when the package yields null.
        glue.onlinePackageData?.let { pkg ->
            val asrWords = ArrayList<String>()
            val displayWords = ArrayList<String>()
            val separators = ArrayList<String?>()
            val corpusDisplay = pkg.corpus.display ?: ""
            // Double.toLong truncates toward zero, so 12.9 becomes 12; a missing date becomes 0.
            val publishTimestamp = (glue.nfxPublishDate ?: 0.0).toLong()
            val validCues = ArrayList<AudioCue>()
            val invalidCues = ArrayList<AudioCue>()
            for (cue in pkg.cues.audio) {
                if (cue.valid) {
                    validCues.add(cue)
                } else {
                    invalidCues.add(cue)
                }
            }
            val asr = pkg.corpus.asr
            if (asr != null) {
                val displaySplit = splitWords(corpusDisplay)
                val count = asr.size
                // Display words are paired by position only when the split display text has
                // exactly as many words as asr; otherwise each display word is the raw ASR word.
                // Example: asr ["hello","world"] with display "Hello, world!" gives asrWords HELLO
                // and WORLD, displayWords "Hello," and "world!", and separators " " then null.
                if (displaySplit.size == count) {
                    for (i in 0 until count) {
                        val sep: String? = if (i == count - 1) null else " "
                        // Upper-casing uses the resolved locale, so a Turkish tag turns i into a
                        // dotted capital I.
                        asrWords.add(asr[i].uppercase(locale))
                        displayWords.add(displaySplit[i])
                        separators.add(sep)
                    }
                } else {
                    for ((index, w) in asr.withIndex()) {
                        val sep: String? = if (index == asr.lastIndex) null else " "
                        asrWords.add(w.uppercase(locale))
                        displayWords.add(w)
                        separators.add(sep)
                    }
                }
                return SoundscapeData(
                    audioCues = validCues,
                    displayText = corpusDisplay,
                    asrWords = asrWords,
                    displayWords = displayWords,
                    displayWordSeparators = separators,
                    localeIdentifier = locale.toLanguageTag(),
                    publishTimestamp = publishTimestamp,
                    invalidAudioCues = invalidCues,
                )
            }
            val words = pkg.corpus.words
            if (words != null) {
                // Unlike the asr path, a missing separator defaults to a space, even for the last
                // word.
                for (w in words) {
                    asrWords.add(w.asrWord.uppercase(locale))
                    displayWords.add(w.displayWord)
                    separators.add(w.separator ?: " ")
                }
                return SoundscapeData(
                    audioCues = validCues,
                    displayText = corpusDisplay,
                    asrWords = asrWords,
                    displayWords = displayWords,
                    displayWordSeparators = separators,
                    localeIdentifier = locale.toLanguageTag(),
                    publishTimestamp = publishTimestamp,
                    invalidAudioCues = invalidCues,
                )
            }
            // The package has neither asr nor words, so Moshi receives null.
            return null
        }

        // Without an online package, both book_data and corpus are required; if either is missing
        // the result is null.
        val bookCues = glue.book_data ?: return null
        val corpus = glue.corpus ?: return null
        val displayBase = glue.displayText
        val displaySplit = splitWords(displayBase)
        val asrWords = ArrayList<String>()
        val displayWords = ArrayList<String>()
        val separators = ArrayList<String?>()
        val count = corpus.size
        if (displaySplit.size == count) {
            for (i in 0 until count) {
                val sep: String? = if (i == count - 1) null else " "
                asrWords.add(corpus[i].uppercase(locale))
                displayWords.add(displaySplit[i])
                separators.add(sep)
            }
        } else {
            for ((index, asr) in corpus.withIndex()) {
                val sep: String? = if (index == corpus.lastIndex) null else " "
                asrWords.add(asr.uppercase(locale))
                displayWords.add(asr)
                separators.add(sep)
            }
        }
        val validCues = ArrayList<AudioCue>()
        val invalidCues = ArrayList<AudioCue>()
        for (cue in bookCues) {
            if (cue.valid) validCues.add(cue) else invalidCues.add(cue)
        }
        // The book form carries no publish date, so the timestamp is 0, and a missing displayText
        // becomes an empty string.
        return SoundscapeData(
            audioCues = validCues,
            displayText = displayBase ?: "",
            asrWords = asrWords,
            displayWords = displayWords,
            displayWordSeparators = separators,
            localeIdentifier = locale.toLanguageTag(),
            publishTimestamp = 0,
            invalidAudioCues = invalidCues,
        )
    }
}
