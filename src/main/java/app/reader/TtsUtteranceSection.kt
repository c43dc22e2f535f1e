/*
 * Describes one section cut from a TTS utterance, keeping its order in the full data, its
 * character offset, and the utterance it came from.
 */
package app.reader

import com.telnetro.readingsystem.base.TtsUtteranceData
import app.range.LocalizableString

internal data class TtsUtteranceSectionData(
    val sectionOrderInFullData: Int,
    val charOffset: Int,
    val text: LocalizableString,
    val shouldSkip: Boolean,
    val originTtsUtteranceData: TtsUtteranceData
)
