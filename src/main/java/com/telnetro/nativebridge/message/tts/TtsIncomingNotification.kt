/*
 * Commands from the JavaScript side to a native speech synthesizer. The synthesizer id is a val of
 * the base class, so a receiver can read it from any TtsIncomingNotification and find the
 * synthesizer before matching the subclass. Each subclass only forwards the id and fixes its type
 * string.
 */
package com.telnetro.nativebridge.message.tts

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.TtsUtteranceData

/** Commands of the JavaScript side to a registered TTS synthesizer. */
internal sealed class TtsIncomingNotification(type: String, val ttsSynthesizerId: Int) : NativeBridgeMessage(type) {
    /**
     * Carries nothing beyond the inherited synthesizer id.
     */
    class Play(ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsPlayNotification", ttsSynthesizerId)
    /**
     * The only command that carries text data, as a TtsUtteranceData.
     */
    class AddUtterance(ttsSynthesizerId: Int, val utteranceData: TtsUtteranceData) : TtsIncomingNotification("ITtsAddUtteranceNotification", ttsSynthesizerId)
    /**
     * One command covers both clearing and pausing; there is no separate clear.
     */
    class ClearAndPause(ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsClearAndPauseNotification", ttsSynthesizerId)
    /**
     * Destroy has no payload either.
     */
    class Destroy(ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsDestroyNotification", ttsSynthesizerId)
    class Pause(ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsPauseNotification", ttsSynthesizerId)
    class SetMuted(ttsSynthesizerId: Int, val muted: Boolean) : TtsIncomingNotification("ITtsSetMutedNotification", ttsSynthesizerId)
    class SetPlaybackRate(ttsSynthesizerId: Int, val playbackRate: Double) : TtsIncomingNotification("ITtsSetPlaybackRateNotification", ttsSynthesizerId)
    /**
     * Volume and playback rate (above) are Doubles, passed on without any range check here.
     */
    class SetVolume(ttsSynthesizerId: Int, val volume: Double) : TtsIncomingNotification("ITtsSetVolumeNotification", ttsSynthesizerId)
}
