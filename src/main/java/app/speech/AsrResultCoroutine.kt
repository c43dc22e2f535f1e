package app.speech

import com.zenvovio.keenasr.KASRResult
import com.quaredex.nfxlib.services.ReadService
import java.util.Date
import kotlin.jvm.internal.Ref

/** Feeds a recognized [result] into the current search session and reports
 *  the matched position and the result to the registered listener.
 *  @param result: The recognized [KASRResult] */
suspend fun ReadService.asrResultCoroutine(
    result: KASRResult
) {
    val index = Ref.ObjectRef<Int?>()
    // Played time in ms, e.g. started 2000 ms ago with 5000 accumulated gives 7000.
    val playedTimeMs = Date().time - ReadService.startTime.time + ReadService.accumulatedPlayTime
    val navigator = currentSession
    // With no session, searchResult and the index stay null, yet onResult still fires.
    val searchResult = navigator?.processInput(
        result.cleanText,
        null,
        playedTimeMs.toDouble()
    ) { found -> index.element = found }

    val idx = index.element
    // Only non-negative matched positions are emitted and reported as progress.
    if (idx != null && idx >= 0)
    {
        ReadService.currentSoundscape?.data?.asrWords?.size
        executor.subject.onNext(idx)
        idx.toString()
        val progressCallbacks = serviceRef.get() as RecognitionListener?
        if (progressCallbacks != null) {
            progressCallbacks.onBookmarkAdded(idx)
        }
    }
    val callback = serviceRef.get() as RecognitionListener?
    if (callback != null) {
        callback.onPartialHypotheses(result.cleanText, searchResult)
    }
}
