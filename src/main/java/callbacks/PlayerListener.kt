package callbacks

import app.speech.RecognitionListener
import com.quaredex.nfxlib.services.ReadService

/** Kind 2: tells ReadService's bound screen which of the soundscape's cues started playing. */
class PlayerListener(val owner: Any, val kind: Int) : (String) -> Unit {
    override fun invoke(id: String) {
        val service = owner as ReadService
        val cue = ReadService.currentSoundscape?.data?.audioCues?.firstOrNull { it.toString() == id } ?: return
        (service.serviceRef.get() as? RecognitionListener)?.onAudioCue(cue)
    }
}
