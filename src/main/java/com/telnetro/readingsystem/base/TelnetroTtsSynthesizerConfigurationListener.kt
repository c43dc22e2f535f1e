/*
 * Holds the synthesizer's hooks: one decides at enqueue whether an utterance is skipped, and the
 * other adjusts the engine before each speak call.
 */
package com.telnetro.readingsystem.base

import android.speech.tts.TextToSpeech
import app.range.LocalizableString

interface TelnetroTtsSynthesizerConfigurationListener {
    fun onShouldSkipUtterance(ttsUtteranceData: TtsUtteranceData): Boolean
    fun onBeforeSpeak(textToSpeech: TextToSpeech, textBeSpoken: LocalizableString, utteranceData: TtsUtteranceData)
}
