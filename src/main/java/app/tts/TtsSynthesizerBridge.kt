package app.tts

import app.telnetro.bridge.TtsSynthesizerHandler
import com.telnetro.nativebridge.message.tts.TtsOutgoingNotification
import com.telnetro.readingsystem.base.TtsSynthesizerCallbacks

/**
 * The callbacks a synthesizer gets: each report goes to the renderer on the TTS channel, tagged
 * with the synthesizer's id, so the renderer can follow the spoken text.
 */
internal class TtsSynthesizerBridge(
    private val synthesizerId: Int,
    private val ttsChannel: TtsSynthesizerHandler,
) : TtsSynthesizerCallbacks {
    override fun onUtteranceBoundary(utteranceId: Int, charIndex: Int, length: Int) =
        send(TtsOutgoingNotification.UtteranceBoundary(synthesizerId, utteranceId, charIndex, length))

    override fun onUtteranceEnd(utteranceId: Int) =
        send(TtsOutgoingNotification.UtteranceEnd(synthesizerId, utteranceId))

    override fun onUtterancePaused(utteranceId: Int) =
        send(TtsOutgoingNotification.UtterancePaused(synthesizerId, utteranceId))

    override fun onUtteranceError(utteranceId: Int, message: String) =
        send(TtsOutgoingNotification.UtteranceError(synthesizerId, utteranceId, message))

    private fun send(notification: TtsOutgoingNotification) =
        ttsChannel.bridgeInput.sendNotification(notification, ttsChannel.channelId)
}
