/*
 * Reports from a native synthesizer to the renderer; each names both the synthesizer and the
 * utterance, so the renderer can match the report to an utterance it queued.
 */
package com.telnetro.nativebridge.message.tts

import com.telnetro.nativebridge.message.FieldMessage

/** What a native synthesizer reports back to the renderer about the utterance it speaks. */
internal sealed class TtsOutgoingNotification(type: String) : FieldMessage(type) {
    /**
     * charIndex and length give a span within the utterance.
     */
    class UtteranceBoundary(val ttsSynthesizerId: Int, val utteranceId: Int, val charIndex: Int, val length: Int) :
        TtsOutgoingNotification("ITtsUtteranceBoundaryNotification")
    class UtteranceEnd(val ttsSynthesizerId: Int, val utteranceId: Int) : TtsOutgoingNotification("ITtsUtteranceEndNotification")
    class UtterancePaused(val ttsSynthesizerId: Int, val utteranceId: Int) : TtsOutgoingNotification("ITtsUtterancePausedNotification")
    /**
     * Errors carry a message string.
     */
    class UtteranceError(val ttsSynthesizerId: Int, val utteranceId: Int, val message: String) :
        TtsOutgoingNotification("ITtsUtteranceErrorNotification")
}
