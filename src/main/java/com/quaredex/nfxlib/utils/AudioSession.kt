/*
 * Drives one native audio player, which every native call after library setup locates by
 * sessionId. Construction reads the output sample rate and buffer size, creates the player and
 * sets full volume. Loading opens a file and queues a polling task on a main-thread handler. Play
 * queues an end-of-file poll, and pause or tearDown cancel these polls by token. Fades run as
 * runnables on the same handler, and the volume field holds the level that mute and unmute switch
 * between.
 */
package com.quaredex.nfxlib.utils

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.annotation.Keep
import app.audio.playback.PlaybackPollTask
import app.audio.playback.VolumeFadeTask
import java.io.File
import java.io.IOException

@Keep
class AudioSession(private val context: Context, @JvmField val sessionId: String) {

    val TAG = AudioSession::class.java.simpleName

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    var isDebug: Boolean = false
    private var isMuted = false
    @JvmField
    var fadeOutRunnable: Runnable? = null
    @JvmField
    var fadeInRunnable: Runnable? = null
    @JvmField
    var volume = 0.0f

    private var sampleRateString: String? = null
    private var bufferSizeString: String? = null

    /**
     * Placeholders that log and, when isDebug is set, throw NotImplementedError.
     */
    private var onLoadCallback: () -> Unit = { defaultLoadCallback(this) }
    var onEOFCallback: (id: String) -> Unit = { defaultEofCallback(this, it) }

    companion object {
        private const val FILE_LOAD_HANDLER_TOKEN = "FILE_LOAD_TOKEN"
        private const val END_OF_FILE_HANDLER_TOKEN = "END_OF_FILE_TOKEN"

        /**
         * Runs once when the class is first used, before any instance makes a native call.
         */
        init {
            System.loadLibrary("SuperpoweredPlayer")
            initializeLibrary()
        }

        private external fun initializeLibrary()

        fun defaultLoadCallback(session: AudioSession) {
            Log.d(session.TAG, "No onLoad callback for ${session.sessionId}")
            if (session.isDebug) throw NotImplementedError("No onLoad callback for ${session.sessionId}")
        }

        private fun defaultEofCallback(session: AudioSession, id: String) {
            Log.d(session.TAG, "No onEOF callback for ${session.sessionId}")
            if (session.isDebug) throw NotImplementedError("No onEOF callback for ${session.sessionId}")
        }

        @JvmStatic
        fun postFileLoadHandler(session: AudioSession, runnable: Runnable) {
            // A post made at uptime 1000 ms runs at 1005 ms, and the token lets these posts be
            // cancelled as a group.
            val delay = 5L
            val time = SystemClock.uptimeMillis() + delay

            session.handler.postAtTime(runnable, FILE_LOAD_HANDLER_TOKEN, time)
        }

        @JvmStatic
        fun postEndOfFileHandler(session: AudioSession, runnable: Runnable) {
            // A separate token lets pause cancel end-of-file polls without touching load polls.
            val delay = 50L
            val time = SystemClock.uptimeMillis() + delay

            session.handler.postAtTime(runnable, END_OF_FILE_HANDLER_TOKEN, time)
        }
    }

    init {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).run {
            sampleRateString = getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
            bufferSizeString = getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        }

        // getProperty returns null when the device reports no value, and these fallbacks keep
        // toInt from failing.
        if (sampleRateString == null) sampleRateString = "44100"
        if (bufferSizeString == null) bufferSizeString = "512"

        val sampleRate = sampleRateString!!.toInt()
        val bufferSize = bufferSizeString!!.toInt()

        // Creates the native player, which every later native call locates by sessionId.
        SuperpoweredPlayer(sampleRate, bufferSize, sessionId)

        // isMuted is still false here, so the native volume becomes 1.
        setVolume(1.0f)
    }

    private external fun SuperpoweredPlayer(sampleRate: Int, bufferSize: Int, sessionId: String)
    private external fun openFile(fileName: String, offset: Int, length: Int, sessionId: String)
    private external fun release(sessionId: String)
    private external fun onPlayPause(play: Boolean, sessionId: String)
    private external fun setVolume(volume: Float, sessionId: String)
    private external fun setLoopingEnabled(isEnabled: Boolean, sessionId: String)
    private external fun getExpectedDuration(sessionId: String): Int
    external fun getIsPlaying(sessionId: String): Boolean
    external fun getLatestPlayerEvent(sessionId: String): Int
    external fun fileDidEndRecently(sessionId: String): Boolean

    private fun clearFadeRunnables() {
        fadeInRunnable?.let { handler.removeCallbacks(it) }
        fadeOutRunnable?.let { handler.removeCallbacks(it) }

        fadeOutRunnable = null
        fadeInRunnable = null
    }

    fun tearDown() {
        // A null token removes every queued runnable, so none of them runs after release.
        handler.removeCallbacksAndMessages(null)
        pause()
        release(sessionId)
    }

    /**
     * Tears down before notifying, so the callback sees an already released player.
     */
    @Synchronized
    fun onEOF() {
        tearDown()
        onEOFCallback(sessionId)
    }

    fun onLoadSuccess() {
        onLoadCallback()
    }

    fun fadeIn(millisec: Int, targetVolume: Float = 1f) {
        // An existing fade-in task is reused and posted again with its own duration and target.
        // Only a new task starts from volume 0 with millisec and targetVolume.
        val fadeIn = fadeInRunnable
        clearFadeRunnables()

        if (fadeIn != null) {
            fadeInRunnable = fadeIn
            handler.post(fadeIn)
        } else {
            setVolume(0.0f)
            fadeInRunnable = VolumeFadeTask(this, millisec, targetVolume)
            handler.post(fadeInRunnable!!)
        }
    }

    fun fadeOut(millisec: Int) {
        // Uses the same reuse rule as fadeIn, and any pending fade-in is cancelled and dropped.
        val fadeOut = fadeOutRunnable
        clearFadeRunnables()

        if (fadeOut != null) {
            fadeOutRunnable = fadeOut
            handler.post(fadeOut)
        } else {
            fadeOutRunnable = VolumeFadeTask(this, millisec)
            handler.post(fadeOutRunnable!!)
        }
    }

    fun load(resourceId: Int, onLoad: () -> Unit) {
        this.onLoadCallback = onLoad
        // Only the offset and length are read and the descriptor is closed. The native side opens
        // packageResourcePath at that offset.
        val fd = context.resources.openRawResourceFd(resourceId)
        val fileOffset = fd.startOffset
        val fileLength = fd.length

        try {
            fd.parcelFileDescriptor.close()
        } catch (e: IOException) {
            e.toString()
        }

        val pathName = context.packageResourcePath

        openFile(pathName, fileOffset.toInt(), fileLength.toInt(), sessionId)
        startFileLoadHandler()
    }

    fun load(audioFile: File, onLoad: () -> Unit) {
        this.onLoadCallback = onLoad
        val pathName = audioFile.path

        openFile(pathName, 0, audioFile.length().toInt(), sessionId)
        startFileLoadHandler()
    }

    fun mute() {
        isMuted = true
        setVolume(0f, sessionId)
    }

    fun pause() {
        // Cancels the pending end-of-file poll so it does not fire while paused.
        handler.removeCallbacksAndMessages(END_OF_FILE_HANDLER_TOKEN)
        onPlayPause(false, sessionId)
    }

    fun play() {
        onPlayPause(true, sessionId)
        startEndOfFileHandler()

        // Resumes a pending fade-out before a fade-in, and clears the reference to whichever one
        // is not posted.
        fadeOutRunnable?.let {
            handler.post(it)
            fadeInRunnable = null
        } ?: fadeInRunnable?.let {
            handler.post(it)
            fadeOutRunnable = null
        }
    }

    fun setLoopingEnabled(isEnabled: Boolean) {
        setLoopingEnabled(isEnabled, sessionId)
    }

    fun setVolume(vol: Float) {
        volume = vol
        // Clamps to [0, 1], so 1.5 stores 1 and -0.2 stores 0.
        when {
            vol < 0f -> volume = 0f
            vol > 1f -> volume = 1f
        }

        setVolume(if (isMuted) 0f else volume, sessionId)
    }

    fun unmute() {
        isMuted = false
        setVolume(volume, sessionId)
    }

    private fun startEndOfFileHandler() {
        // Removes earlier end-of-file polls so that only one stays queued.
        handler.removeCallbacksAndMessages(END_OF_FILE_HANDLER_TOKEN)
        postEndOfFileHandler(this, PlaybackPollTask(this, 0))
    }

    private fun startFileLoadHandler() {
        handler.removeCallbacksAndMessages(FILE_LOAD_HANDLER_TOKEN)
        postFileLoadHandler(this, PlaybackPollTask(this, 1))
    }
}
