package com.telnetro.readingsystem.base

/**
 * Speaks the utterances the renderer sends for a TTS sync-media timeline and reports progress back
 * through the callbacks given to init.
 */
interface TtsSynthesizer {
    fun init(callbacks: TtsSynthesizerCallbacks)
    fun addUtterance(speechData: TtsUtteranceData)
    fun clearAndPause()
    fun destroy()
    fun pause()
    fun play()
    fun setMuted(muted: Boolean)
    fun setPlaybackRate(playbackRate: Double)
    fun setVolume(volume: Double)
}

/** Where a synthesizer reports the state of the utterances it speaks. */
interface TtsSynthesizerCallbacks {
    fun onUtteranceBoundary(utteranceId: Int, charIndex: Int, length: Int)
    fun onUtteranceEnd(utteranceId: Int)
    fun onUtterancePaused(utteranceId: Int)
    fun onUtteranceError(utteranceId: Int, message: String)
}
