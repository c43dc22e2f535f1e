/*
 * Turns player callbacks into the one-shot result of a suspended duration request. The listener
 * serves a single prepare: on the first error or ready state it detaches itself and resumes the
 * continuation with an Error or with the duration in milliseconds. When the ready timeline reports
 * no positive duration, it hands the same continuation, owner and url to
 * ResourceDurationSuspendLambda on the IO dispatcher.
 */
package app.audio

import androidx.media3.exoplayer.ExoPlayer
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util

class DurationListener(
    val player: ExoPlayer,
    val continuation: CancellableContinuation<TelnetroResult<Int>>,
    val owner: DurationFetcher,
    val url: String
) : Player.Listener {

    // Called when the player reports an error.
    override fun onPlayerError(error: PlaybackException) {
        // Detached first, so later callbacks from the player that DurationFetcher keeps and
        // reuses, including those for the next request, never reach this listener.
        player.removeListener(this)
        // Checked so the continuation is resumed at most once and not after it was cancelled.
        if (continuation.isActive) {
            continuation.resume(
                TelnetroResult.Error(
                    TelnetroException("Unable to get duration for resource at: $url", cause = error)
                )
            )
        }
    }

    // Called when the playback state changes; 3 is the ready state.
    override fun onPlaybackStateChanged(state: Int) {

        // Buffering and other states are ignored, and the listener stays attached until ready or
        // error.
        if (state != Player.STATE_READY) {
            return
        }
        player.removeListener(this)
        // Reads the first window; for example, 125000000 µs gives 125000 ms, while an unknown
        // duration stays C.TIME_UNSET, which is negative and falls into the else branch together
        // with 0.
        val duration = Util.usToMs(player.currentTimeline.getWindow(0, Timeline.Window()).durationUs)
        if (duration > 0) {
            if (continuation.isActive) {
                continuation.resume(TelnetroResult.Success(duration.toInt()))
            }
        } else {
            // A new scope on the IO dispatcher, so the fallback runs off the player callback
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                ResourceDurationSuspendLambda(owner, url, continuation, null).invokeSuspend(Unit)
            }
        }

    }

}
