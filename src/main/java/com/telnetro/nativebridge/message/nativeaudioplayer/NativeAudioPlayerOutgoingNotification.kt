/*
 * Sends two kinds of state from the native audio player to the JavaScript side: `Waiting`, tagged
 * with a seek state id, and `Error`, which pairs a numeric code with a typed `errorType`, a
 * message and a fatal flag.
 */
package com.telnetro.nativebridge.message.nativeaudioplayer

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType

/** State of the native audio player, reported to the JavaScript side. */
internal sealed class NativeAudioPlayerOutgoingNotification(type: String) : FieldMessage(type) {
    class Waiting(val seekStateId: Int) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerWaitingNotification")
    class Error(val code: Int, val errorType: SyncMediaPlayerErrorType, val message: String, val fatal: Boolean) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerErrorNotification")
}
