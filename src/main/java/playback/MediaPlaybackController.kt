package playback

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.prinetix.TimeoutRunnable
import app.prinetix.TimeoutState

/**
 * Idle timer of a reading. [duration] ms after start() the reader is warned (state GRACE_PERIOD);
 * [delayMillis] later it times out: [onTimeout] runs and the state becomes TIMED_OUT (see
 * TimeoutRunnable). Every start() waits the full time again.
 */
class MediaPlaybackController(val duration: Long, interval: Long, @JvmField val onTimeout: (() -> Unit)?) {
    @JvmField val delayMillis: Long = interval
    @JvmField val state = MutableLiveData<TimeoutState>()
    @JvmField val handler = Handler(Looper.getMainLooper())

    fun start() {
        cancel()
        handler.postDelayed(TimeoutRunnable(this, 0), duration)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    fun stop() = cancel()

    fun reset() = cancel()

    fun restart() = start()
}
