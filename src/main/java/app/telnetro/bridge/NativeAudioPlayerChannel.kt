package app.telnetro.bridge

import app.audio.bridge.SyncMediaPlayerWrapper
import com.telnetro.nativebridge.message.NativeBridgeChannelId

/**
 * The native audio player channel: the JavaScript side drives [player] (play, pause, seek...)
 * while a sync media player plays through the app's audio service.
 */
internal class NativeAudioPlayerChannel : BridgeHandler() {
    val channelId = NativeBridgeChannelId.NATIVE_AUDIO_PLAYER
    var player: SyncMediaPlayerWrapper? = null

    fun messageBridge() = bridgeInput
}
