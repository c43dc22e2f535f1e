package app.audio

import B6.o_2
import E0.E_2
import E0.k_2
import E0.q_2
import Eb.G_2
import O0.d_2
import S0.l_2
import android.content.Context
import android.net.Uri
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import d5.U_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import v0.Y_2
import y0.b_2

class DurationFetcher(
    val resourceProvider: ResourceProvider,
    val context: Context
) {

    /**
     * Created on the first fetch and reused by later calls on this fetcher.
     */
    var mediaPlayer: E_2? = null

    val mediaSourceFactory = G_2(o_2(ArchiveException(resourceProvider), 23), l_2().apply { synchronized(this) { a = 1 } })

    /**
     * Completes with the duration in ms as Success, or with an Error when the player reports a
     * failure or u0 is set.
     */
    suspend fun fetchDuration(url: String): TelnetroResult<Int> {
        return suspendCancellableCoroutine { continuation ->
            val player = mediaPlayer ?: run {
                val builder = q_2(context)
                b_2.i(!builder.u)
                builder.j = defaultAudioAttributes
                val allocator = d_2()
                // These literals repeat the buffer values passed to k_2 below, so keep both in
                // step.
                k_2.a("bufferForPlaybackMs", 1000, 0, "0")
                k_2.a("bufferForPlaybackAfterRebufferMs", 1000, 0, "0")
                k_2.a("minBufferMs", 1000, 1000, "bufferForPlaybackMs")
                k_2.a("minBufferMs", 1000, 1000, "bufferForPlaybackAfterRebufferMs")
                k_2.a("maxBufferMs", 50000, 1000, "minBufferMs")
                val loadControl = k_2(
                    allocator,
                    1000,
                    50000,
                    1000,
                    1000,
                    false,
                    0
                )
                b_2.i(!builder.u)
                builder.f = o_2(loadControl, 2)
                b_2.i(!builder.u)
                builder.u = true
                E_2(builder, null).also {
                    it.F(0)
                    it.v(false)
                    mediaPlayer = it
                }
            }

            player.H0()
            // When u0 is set, the call ends with an Error and no media source is built.
            if (player.u0) {
                if (continuation.isActive) {
                    continuation.resume(
                        TelnetroResult.Error(
                            TelnetroException(
                                "Unable to get duration for resource at: $url Player already released"
                            )
                        )
                    )
                }
                return@suspendCancellableCoroutine
            }
            // url travels in the audioResUrl query parameter and is not itself the URI handed
            // over.
            val mediaSource = mediaSourceFactory.s(
                v0.x_2(
                    "",
                    v0.r_2(Y_2()),
                    Uri.Builder()
                        .scheme("app")
                        .authority("telnetro.com")
                        .appendPath("segment")
                        .appendQueryParameter("audioResUrl", url)
                        .build()
                        ?.let { v0.u_2(it, emptyList(), U_2.e) },
                    v0.t_2(
                        v0.s_2().let {
                            it.e = 5f
                            it.d = 0.25f
                            v0.t_2(it)
                        }.let { value ->
                            v0.s_2(0).also { storage ->
                                storage.a = value.a
                                storage.b = value.b
                                storage.c = value.c
                                storage.d = value.d
                                storage.e = value.e
                            }
                        }
                    ),
                    v0.A_2.B,
                    v0.v_2.a
                )
            )
            val durationListener = DurationListener(player, continuation, this, url)
            // Registered before playback starts, so a cancellation at any later point passes the
            // listener to player.h, the same call DurationListener makes when it fires.
            continuation.invokeOnCancellation { player.h(durationListener) }
            player.A0(mediaSource)
            // The listener is attached before o() runs, so a state change caused by that call is
            // not missed.
            player.D.a(durationListener)
            player.o()
        }
    }
}
