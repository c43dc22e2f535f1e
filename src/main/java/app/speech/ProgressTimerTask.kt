package app.speech

import com.quaredex.nfxlib.services.ReadService
import com.zenvovio.keenasr.KASRRecognizer
import java.util.TimerTask

/** Posts the microphone's input level (dB) for the bound screen's meter while the service runs. */
class ProgressTimerTask(val service: ReadService) : TimerTask() {
    override fun run() {
        val recognizer = KASRRecognizer.sharedInstance() ?: return
        service.partialResult.postValue(recognizer.inputLevel)
    }
}
