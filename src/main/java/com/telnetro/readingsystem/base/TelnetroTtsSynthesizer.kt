package com.telnetro.readingsystem.base

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.range.LocalizableString
import app.reader.TtsUtteranceSectionData as TtsUtteranceSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tts.UtteranceErrorReporter
import java.util.LinkedList
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Synthesizer that speaks utterances with an Android [TextToSpeech] engine.
 *
 * The volume is not applied in [play] and [pause]; instead it is set in the bundle before speaking
 * each utterance. The final volume is 0 when muted and the configured volume otherwise.
 */
class TelnetroTtsSynthesizer(
    private val textToSpeech: TextToSpeech
) : UtteranceProgressListener(), TtsSynthesizer, CoroutineScope {

    private var activeUtteranceId: String? = null

    /** The error reporter drops errors of utterances that are no longer the active one. */
    internal fun isActiveUtteranceId(utteranceId: String?): Boolean = utteranceId != null && utteranceId == activeUtteranceId

    /** The renderer's id of the active utterance (the part before the section delimiter). */
    internal val originalActiveUtteranceId: Int?
        get() = activeUtteranceId?.substringBefore(uniqueUtteranceIdDelimiter)?.toInt()
    internal var callbacks: TtsSynthesizerCallbacks? = null
    private var playing: Boolean = false
    private var muted = false

    /**
     * The character offset where the utterance pause/resume was triggered. Used to calculate the
     * number of characters to remove from the beginning of the utterance to resume speaking from the
     * correct character.
     */
    private var activeUtteranceOffset = 0

    /** The value of [activeUtteranceOffset] when the active section was last sliced for speaking. */
    private var spokenUtteranceOffset = 0

    private var configurationListener: TelnetroTtsSynthesizerConfigurationListener? = null

    /**
     * The maximum length of text that is allowed per utterance in the TextToSpeech engine. All
     * utterances in [utteranceQueue] will be at most [maxSpeechInputLength] characters long.
     */
    private val maxSpeechInputLength = TextToSpeech.getMaxSpeechInputLength()

    private var volume: Double = 1.0

    private val utteranceQueue = LinkedList<TtsUtteranceSection>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun init(callbacks: TtsSynthesizerCallbacks) {
        textToSpeech.setOnUtteranceProgressListener(this)
        this.callbacks = callbacks
    }

    override fun addUtterance(speechData: TtsUtteranceData) {
        // Captured before offering, so speaking starts here only when the queue was empty.
        // Otherwise the onDone chain reaches the new sections.
        val enqueueToEmptyQueue = utteranceQueue.isEmpty()
        val shouldSkip = configurationListener?.onShouldSkipUtterance(speechData) ?: false
        // We don't need to do any adjustments here, as character offset is set to 0 on splits after
        val sections = if (speechData.text.text.isEmpty()) {
            listOf(
                TtsUtteranceSection(
                    sectionOrderInFullData = 0,
                    charOffset = speechData.charOffset,
                    text = speechData.text,
                    originTtsUtteranceData = speechData,
                    shouldSkip = shouldSkip
                )
            )
        } else {
            val sections = mutableListOf<TtsUtteranceSection>()
            var currentText = speechData.text.text
            // Example: max 4000 and charOffset 9000 give start section 2 and offset 1000 within
            // it. The first 8000 characters are dropped.
            val indexOfAlignedStartSection = speechData.charOffset / maxSpeechInputLength
            val charOffsetInSection = speechData.charOffset % maxSpeechInputLength
            // We start at the first section, which can be for example section 2, as position may point to a section in the middle
            currentText = currentText.drop(indexOfAlignedStartSection * maxSpeechInputLength)
            var sectionOrderInFullData = indexOfAlignedStartSection
            // Strictly greater, so a remainder of exactly max length becomes the final section
            // below.
            while (currentText.length > maxSpeechInputLength) {
                sections.add(
                    TtsUtteranceSection(
                        sectionOrderInFullData = sectionOrderInFullData,
                        charOffset = if (sectionOrderInFullData == indexOfAlignedStartSection) charOffsetInSection else 0,
                        text = LocalizableString.withText(
                            speechData.text,
                            currentText.take(
                                n = maxSpeechInputLength
                            )
                        ),
                        originTtsUtteranceData = speechData,
                        shouldSkip = shouldSkip
                    )
                )
                currentText = currentText.drop(maxSpeechInputLength)
                sectionOrderInFullData++
            }
            if (currentText.isNotEmpty()) {
                sections.add(
                    TtsUtteranceSection(
                        sectionOrderInFullData = sectionOrderInFullData,
                        charOffset = if (sectionOrderInFullData == indexOfAlignedStartSection) charOffsetInSection else 0,
                        text = LocalizableString.withText(
                            speechData.text,
                            currentText
                        ),
                        originTtsUtteranceData = speechData,
                        shouldSkip = shouldSkip
                    )
                )
            }
            sections
        }
        sections.forEach {
            utteranceQueue.offer(it)
        }
        // play() is not waiting for new work in this case, so kick off speaking here.
        if (playing && enqueueToEmptyQueue && utteranceQueue.size > 0) {
            speakNextUtterance()
        }
    }

    override fun clearAndPause() {
        playing = false
        // Cleared before stop() so the onStop it triggers finds no matching id and reports no
        // pause.
        activeUtteranceId = null
        textToSpeech.stop()
        utteranceQueue.clear()
        activeUtteranceOffset = 0
    }

    override fun destroy() {
        // Stops speech before the engine is shut down.
        pause()
        textToSpeech.shutdown()
    }

    override fun onDone(utteranceId: String?) {
        // Engine callbacks are moved onto Dispatchers.Main, so all queue and id state is changed
        // on one thread.
        launch {
            if (utteranceId == null) {
                return@launch
            }
            // Ids carry a per-speak counter, so callbacks from an earlier speak of the same
            // utterance are ignored.
            if (utteranceId != activeUtteranceId) {
                return@launch
            }
            val activeTtsId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()

            activeUtteranceId = null
            // Removes the section that just finished.
            utteranceQueue.poll()

            val newActiveSection = utteranceQueue.peek()
            val newActiveOriginTtsUtterance = newActiveSection?.originTtsUtteranceData

            // A split utterance reports one end, after its last section, when the next section
            // belongs to another utterance or none remain.
            if (newActiveSection == null || newActiveOriginTtsUtterance == null || newActiveOriginTtsUtterance.id != activeTtsId) {
                callbacks?.onUtteranceEnd(activeTtsId)
            }
            activeUtteranceOffset = 0

            speakNextUtterance()
        }
    }

    override fun onError(utteranceId: String?) {
        launch { UtteranceErrorReporter(this@TelnetroTtsSynthesizer, utteranceId, null).report() }
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        launch { UtteranceErrorReporter(this@TelnetroTtsSynthesizer, utteranceId, errorCode).report() }
    }

    override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
        super.onRangeStart(utteranceId, start, end, frame)
        launch {
            if (utteranceId == null) {
                return@launch
            }
            if (utteranceId != activeUtteranceId) {
                return@launch
            }
            val activeTtsId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()
            val length = end - start
            // Maps the section-relative index back to the full text. Example: max 4000, section 1,
            // start 10, origin charOffset 0 gives 4010.
            callbacks?.onUtteranceBoundary(
                utteranceId = activeTtsId,
                charIndex = utteranceQueue.peek()?.let { currentSection ->
                    currentSection.sectionOrderInFullData * maxSpeechInputLength + currentSection.charOffset + spokenUtteranceOffset + start
                } ?: 0,
                length = length
            )
            activeUtteranceOffset = spokenUtteranceOffset + start
        }
    }

    override fun onStart(utteranceId: String?) {
        launch { }
    }

    /**
     * Invoked when an utterance is stopped. We control this state by pausing, i.e. stopping, the
     * synthesizer ourselves.
     */
    override fun onStop(utteranceId: String?, interrupted: Boolean) {
        launch {
            if (utteranceId == null) {
                return@launch
            }
            if (utteranceId != activeUtteranceId) {
                return@launch
            }
            val activeTtsId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()
            // Reports the pause only while still marked playing.
            if (playing) {
                callbacks?.onUtterancePaused(activeTtsId)
                playing = false
            }
        }
    }

    override fun pause() {
        // This will trigger a call to the UtteranceProgressListener callback `onStop`; the pause is reported here, as `playing` is cleared before that callback runs.
        textToSpeech.stop()
        if (playing) {
            originalActiveUtteranceId?.let { callbacks?.onUtterancePaused(it) }
        }
        playing = false
    }

    override fun play() {
        playing = true
        speakNextUtterance()
    }

    fun setTelnetroTtsSynthesizerConfigurationListener(listener: TelnetroTtsSynthesizerConfigurationListener?) {
        configurationListener = listener
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    override fun setPlaybackRate(playbackRate: Double) {
        textToSpeech.setSpeechRate(playbackRate.toFloat())
    }

    override fun setVolume(volume: Double) {
        this.volume = volume
    }

    private fun speakNextUtterance() {
        val nextUtterance = utteranceQueue.peek() ?: return
        // With no active id, start the head section. With one, continue only if it has the same
        // utterance id, as when resuming a paused section.
        if (playing && (activeUtteranceId == null || activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt() == nextUtterance.originTtsUtteranceData.id)) {
            val text = nextUtterance.text
            val utteranceLocale = text.languageTag?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()
            textToSpeech.language = utteranceLocale
            setActiveUtteranceId(nextUtterance.originTtsUtteranceData.id.toString())
            val currentId = activeUtteranceId!!
            val actualCharOffset = activeUtteranceOffset + nextUtterance.charOffset
            spokenUtteranceOffset = activeUtteranceOffset
            var slicedText = text.text
            // Text shorter than the offset is treated as empty, which jumps straight to onDone
            // below.
            if (actualCharOffset > slicedText.length) {
                // Offset beyond the text length: speak nothing
                slicedText = ""
            } else if (actualCharOffset >= 0) {
                // A negative offset leaves the text unsliced.
                slicedText = slicedText.removeRange(0 until actualCharOffset)
            }
            if (slicedText.isEmpty() || nextUtterance.shouldSkip) {
                // Skipped or empty sections finish through onDone. Because it launches, the move
                // to the next section happens asynchronously rather than recursively.
                onDone(currentId)
            } else {
                val textBeSpoken = LocalizableString(
                    key = text.key,
                    languageTag = text.languageTag,
                    text = slicedText
                )
                // The listener can adjust the engine per utterance just before speaking.
                configurationListener?.onBeforeSpeak(textToSpeech, textBeSpoken, nextUtterance.originTtsUtteranceData)
                val bundle = Bundle()
                // Volume is applied per speak call: 0 when muted, else the configured volume.
                bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, if (muted) 0f else volume.toFloat())
                // QUEUE_FLUSH replaces whatever the engine is still speaking, so only the active
                // id can produce callbacks.
                textToSpeech.speak(
                    textBeSpoken.text,
                    TextToSpeech.QUEUE_FLUSH,
                    bundle,
                    currentId
                )
            }
        }
    }

    private fun setActiveUtteranceId(id: String?) {
        // Format "<id>-<counter>". The counter is shared by all instances and makes every speak
        // call's id distinct.
        activeUtteranceId = id?.let { "$it$uniqueUtteranceIdDelimiter${utteranceCounter++}" }
    }

    companion object {
        /**
         * The delimiter between the utterance id and the unique counter suffix.
         */
        @Deprecated("")
        const val uniqueUtteranceIdDelimiter = "-"

        /**
         * Shared across instances and incremented on every speak attempt.
         */
        private var utteranceCounter = 0
    }
}
