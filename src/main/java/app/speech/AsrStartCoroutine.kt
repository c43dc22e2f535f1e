package app.speech

import app.audio.playback.LanguageBundleManager
import app.scene.EffectRange
import app.scene.SearchNavigator
import com.quaredex.nfxlib.data.db.Soundscape
import com.quaredex.nfxlib.services.ReadService
import kotlinx.coroutines.runBlocking
import java.io.File

/** Starts recognition for [record], rebuilding the search session when the soundscape changed,
 *  and reports the outcome.
 *  @param record: The [Soundscape] to start reading
 *  @param callbackService: The [ReadService] the outcome is reported to.
 *  @param handler: Passed on to the success or failure report. */
suspend fun ReadService.asrStartCoroutine(
    record: Soundscape,
    callbackService: ReadService,
    handler: (Int) -> Unit,
    audioFile: File?
) {
    var error: AsrFailure? = null
    // Locking the service keeps concurrent starts from building two sessions or mixing up
    // soundscape and session state.
    synchronized(this) {
        ReadService.recordingDirectory = null
        var session = currentSession

        // The existing session is reused only for the same soundscape; otherwise a new one gets
        // one search range per cue, in cue order.
        if (ReadService.currentSoundscape != record || session == null) {
            val searchRanges = mutableListOf<EffectRange>()
            val delegates = record.data.audioCues
            searchRanges.addAll(
                delegates.map { c -> EffectRange(c.startWord, c.endWord) }
            )

            // build a new search session for this soundscape
            session = SearchNavigator(
                record.data.localeIdentifier,
                record.data.asrWords,
                searchRanges
            )
            currentSession = session
            ReadService.currentSoundscape = record
        }

        if (LanguageBundleManager.extractBundle(
                applicationContext,
                record.data.localeIdentifier
            )
        ) {
            // If prepareAndListen throws, scheduleCues is skipped and the exception becomes the
            // failure cause.
            try {
                prepareAndListen(record, audioFile, session)
                scheduleCues(record)
            } catch (e: Exception) {
                error = AsrFailure(AsrErrorType.ASR_FAILURE, null, e)
            }
        } else {
            error = AsrFailure(
                AsrErrorType.ASR_FAILURE,
                "failed to extract language bundle from Resources"
            )
        }
    }

    // Reporting runs after the lock is released, so callbacks never run while holding it.
    if (error != null)
    {
        runBlocking(block = AsrFailureReporter(callbackService, handler, error))
    }
    else
    {
        runBlocking(block = AsrSuccessReporter(callbackService, this, handler))
    }
}
