package app.audio.playback

import android.content.Context
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.utils.AudioSession
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The soundscape player of ReadService: one AudioSession per id (a cue's text, or a named sound
 * such as the start chime), and the cues that are playing now.
 */
class AudioPlayer(val context: Context) {
    /** Told the id of each sound that starts, so the bound screen hears which cue began. */
    var listener: ((String) -> Unit)? = null
    val sessions = ConcurrentHashMap<String, AudioSession>()
    private val cuesPlaying = Collections.synchronizedSet(LinkedHashSet<AudioCue>())
    private val cuesRemained = Collections.synchronizedSet(LinkedHashSet<AudioCue>())

    /**
     * Loads [file] (or the raw resource [resId]) into a new session under [id] and plays it once
     * loaded: looping for LOOP_IN_RANGE, faded in over [fadeIn] ms when given; [onStart] runs
     * when playback begins. A sound already playing under [id] is replaced.
     */
    fun play(file: File?, resId: Int?, id: String, audioType: AudioCue.AudioType, fadeIn: Int?, onStart: (() -> Unit)?) {
        sessions.remove(id)?.tearDown()
        val session = AudioSession(context, id)
        sessions[id] = session
        session.onEOFCallback = { ended -> release(ended) }
        val onLoad: () -> Unit = {
            session.setLoopingEnabled(audioType == AudioCue.AudioType.LOOP_IN_RANGE)
            if (fadeIn != null && fadeIn > 0) {
                session.fadeIn(fadeIn)
            }
            session.play()
            onStart?.invoke()
            listener?.invoke(id)
        }
        if (file != null) {
            session.load(file, onLoad)
        } else if (resId != null) {
            session.load(resId, onLoad)
        }
    }

    fun isCuePlaying(cue: AudioCue): Boolean = cuesPlaying.contains(cue)

    fun addCuePlaying(cue: AudioCue) {
        cuesPlaying.add(cue)
    }

    fun removeCueRemained(cue: AudioCue) {
        cuesRemained.remove(cue)
    }

    /** Stops [cue]: faded out over [fadeOut] ms when given (the session ends when the fade does), else at once. */
    fun stopCue(cue: AudioCue, fadeOut: Int?) {
        cuesPlaying.remove(cue)
        val session = sessions[cue.toString()] ?: return
        if (fadeOut != null) {
            session.fadeOut(fadeOut)
        } else {
            session.onEOF()
        }
    }

    /** Forgets the session that ended and, for a cue, that it plays. */
    private fun release(id: String) {
        sessions.remove(id)
        synchronized(cuesPlaying) { cuesPlaying.removeAll { it.toString() == id } }
    }

    fun releaseAll() {
        for (session in sessions.values) {
            session.tearDown()
        }
        sessions.clear()
        cuesPlaying.clear()
        cuesRemained.clear()
    }
}
