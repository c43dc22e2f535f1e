package app.audio

import androidx.media3.exoplayer.ExoPlayer
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v0.F_2
import v0.J_2
import v0.O_2
import y0.w_2

class DurationListener(
    val player: ExoPlayer,
    val continuation: CancellableContinuation<TelnetroResult<Int>>,
    val owner: DurationFetcher,
    val url: String
) : J_2 {

    // Called when the player reports an error.
    override fun a(error: F_2) {
        player.h(this)
        // The continuation may already be cancelled or resumed. Resuming it twice would throw.
        if (continuation.isActive) {
            continuation.resume(
                TelnetroResult.Error(
                    TelnetroException("Unable to get duration for resource at: $url", cause = error)
                )
            )
        }
    }

    // Called when the playback state changes; 3 is the ready state.
    override fun l(state: Int) {

        // Other states are ignored, and the listener stays attached until state 3 or an error.
        if (state != 3) {
            return
        }
        player.h(this)
        val duration = w_2.Q(player.K().m(0, O_2(), 0).l)
        // A zero or negative duration is not reported. The continuation passes to
        // ResourceDurationSuspendLambda on the IO dispatcher and is not resumed here.
        if (duration > 0) {
            if (continuation.isActive) {
                continuation.resume(TelnetroResult.Success(duration.toInt()))
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch(
                block = ResourceDurationSuspendLambda(owner, url, continuation)
            )
        }

    }

}
