package app.speech

import com.quaredex.nfxlib.data.db.AudioCue

/** What a screen bound to ReadService hears back: the word reached, a cue started, the matcher's log. */
interface RecognitionListener {
    fun onBookmarkAdded(i: Int)

    fun onAudioCue(audioCue: AudioCue)

    fun onPartialHypotheses(text: String?, log: Map<String, Any?>?)
}
