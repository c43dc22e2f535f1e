package com.telnetro.readingsystem.audio

/**
 * Definition of the configuration of the renderer used when playing back SMIL. There are two options. The first is using the audio renderer in the WebView.
 * The second option is NativeAudioRenderer. Here you can pass details of the session that you want to show, for example in the
 * media player that is shown on the lock screen of the device.
 */
sealed class SyncMediaAudioRenderer {
    /**
     * The reading system will play the audio in the WebView context.
     */
    object WebAudioRenderer : SyncMediaAudioRenderer()

    /**
     * Set the configuration for the native audio renderer.
     */
    data class NativeAudioRenderer(
        /**
         * The metadata to be shown in the media session.
         */
        val mediaSessionMetadata: TelnetroMediaSessionMetadata,

        /**
         * Defines the commands that the media session supports.
         */
        val mediaCommands: TelnetroMediaCommands,
    ) : SyncMediaAudioRenderer()
}
