package app.speech

import com.quaredex.nfxlib.services.ReadService
import com.zenvovio.keenasr.KASRRecognizer
import kotlinx.coroutines.CoroutineScope

/**
 * Listens again after ReadService.skipAhead paused for an audio route change, so echo
 * cancellation and the lookahead ranges apply; playback resumes with it.
 */
class ReadServiceTask(val service: ReadService) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val started = KASRRecognizer.sharedInstance()?.startListening() ?: false
        if (started) {
            ReadService.resumePlayback(service)
        }
        return started
    }
}
