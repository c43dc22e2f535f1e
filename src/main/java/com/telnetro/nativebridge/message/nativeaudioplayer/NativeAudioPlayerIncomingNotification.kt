/*
 * Models the playback commands the JavaScript side sends to the native audio player. `Pause` and
 * `Play` carry nothing but their type string, while the other commands each carry the one value to
 * apply.
 */
package com.telnetro.nativebridge.message.nativeaudioplayer

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/** Commands of the JavaScript side to the native audio player a sync media player plays through. */
internal sealed class NativeAudioPlayerIncomingNotification(type: String) : NativeBridgeMessage(type) {
    class Pause : NativeAudioPlayerIncomingNotification("INativeAudioPlayerPauseNotification")
    class Play : NativeAudioPlayerIncomingNotification("INativeAudioPlayerPlayNotification")
    /**
     * `seekStateId` tags this seek; the outgoing `Waiting` notification carries a field of the
     * same name.
     */
    class Seek(val seekStateId: Int, val timelinePosition: SyncMediaTimelinePositionData) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSeekNotification")
    class SetMuted(val muted: Boolean) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSetMutedNotification")
    /**
     * Rate and volume are Doubles with no range check in this class.
     */
    class SetPlaybackRate(val playbackRate: Double) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSetPlaybackRateNotification")
    class SetVolume(val volume: Double) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSetVolumeNotification")
}
