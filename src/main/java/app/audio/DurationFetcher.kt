package app.audio

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.extractor.DefaultExtractorsFactory

@OptIn(UnstableApi::class)
class DurationFetcher(
    val resourceProvider: ResourceProvider,
    val context: Context
) {

    /**
     * Created on the first fetch and reused by later calls on this fetcher.
     */
    var mediaPlayer: ExoPlayer? = null

    private val fetchMutex = Mutex()

    val mediaSourceFactory = ProgressiveMediaSource.Factory(
        DataSource.Factory { ResourceDataSource(resourceProvider) },
        DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
    )

    /**
     * Completes with the duration in ms as Success, or with an Error when the player reports a
     * failure or has been released.
     */
    suspend fun fetchDuration(url: String): TelnetroResult<Int> {
        return fetchMutex.withLock { suspendCancellableCoroutine { continuation ->
            val player = mediaPlayer ?: run {
                // Buffers of 1 s to 50 s: only the start of the resource is needed to learn its
                // duration.
                val loadControl = DefaultLoadControl.Builder()
                    .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(1000, 50000, 1000, 1000)
                    .build()
                ExoPlayer.Builder(context)
                    .setAudioAttributes(AudioAttributes.DEFAULT, false)
                    .setLoadControl(loadControl)
                    .build()
                    .also {
                        it.repeatMode = Player.REPEAT_MODE_OFF
                        it.playWhenReady = false
                        mediaPlayer = it
                    }
            }

            // When the player has been released, the call ends with an Error and no media source is built.
            if (player.isReleased) {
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
            val mediaSource = mediaSourceFactory.createMediaSource(
                MediaItem.Builder()
                    .setMediaId("")
                    .setUri(
                        Uri.Builder()
                            .scheme("app")
                            .authority("telnetro.com")
                            .appendPath("segment")
                            .appendQueryParameter("audioResUrl", url)
                            .build()
                    )
                    .setLiveConfiguration(
                        MediaItem.LiveConfiguration.Builder()
                            .setMinPlaybackSpeed(0.25f)
                            .setMaxPlaybackSpeed(5f)
                            .build()
                    )
                    .build()
            )
            val durationListener = DurationListener(player, continuation, this, url)
            // Registered before playback starts, so a cancellation at any later point passes the
            // listener to removeListener, the same call DurationListener makes when it fires.
            continuation.invokeOnCancellation { player.removeListener(durationListener) }
            player.setMediaSource(mediaSource)
            // The listener is attached before prepare() runs, so a state change caused by that call is
            // not missed.
            player.addListener(durationListener)
            player.prepare()
        } }
    }
}
