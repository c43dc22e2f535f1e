package app.prinetix

import app.billing.MultiRoleHolder
import com.quaredex.nfxlib.utils.AudioSession
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow

/**
 * Starts a scene's audio clip once its file has loaded: looping as the event asks, at the
 * event's volume in decibels (none is full gain), faded in over fadeInTime seconds when given.
 */
class ClipLoadCallback(
    private val session: AudioSession,
    private val loop: Boolean,
    private val volumeDb: Int?,
    private val audioState: MultiRoleHolder,
    private val fadeInTime: Float?,
    private val clipName: String,
) : () -> Unit {

    override fun invoke() {
        session.setLoopingEnabled(loop)
        // -6 dB gives about 0.5, 0 dB gives 1.0.
        val gain = volumeDb?.let { 10.0.pow(it / 20.0).toFloat() } ?: 1f
        if (fadeInTime != null) session.fadeIn((fadeInTime * 1000).toInt(), gain) else session.setVolume(gain)
        session.play()
        // A clip that played to its end leaves the playing sessions, so a later start loads it anew.
        session.onEOFCallback = { (audioState.quaternary as ConcurrentHashMap<*, *>).remove(clipName) }
    }
}
