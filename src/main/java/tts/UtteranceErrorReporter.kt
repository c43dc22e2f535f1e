/*
 * Sends a playback error to the synthesizer's callbacks only when the given utterance id is the
 * active one, naming the original active id and the error code.
 */
package tts

import com.telnetro.readingsystem.base.TelnetroTtsSynthesizer
import com.telnetro.readingsystem.base.TtsSynthesizerCallbacks

internal class UtteranceErrorReporter(
    val synthesizer: TelnetroTtsSynthesizer,
    val utteranceId: String?,
    val errorCode: Int?
) {
    fun report() {
        if (synthesizer.isActiveUtteranceId(utteranceId)) {
            val originalActiveUtteranceId = synthesizer.originalActiveUtteranceId!!

            // With no callbacks set, the error is dropped without notice.
            synthesizer.callbacks?.onUtteranceError(
                originalActiveUtteranceId,
                "Error while playing utterance id: $originalActiveUtteranceId. System error code: $errorCode"
            )
        }
    }
}
