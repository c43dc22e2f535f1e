package app.prinetix

import android.net.Uri
import android.util.Log
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fills the video cache ahead of the branching player: each URL is written through the cache data
 * source once, so a branch the viewer picks starts from the cache. Setting a URL's flag in
 * [cancelFlags] stops its preload at the next chunk.
 */
class VideoPreloader(private val dataSource: CacheDataSource) {
    val pending: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val cancelFlags = ConcurrentHashMap<String, AtomicBoolean>()

    fun preload(url: String) {
        if (!pending.add(url)) return
        val cancelled = AtomicBoolean(false)
        cancelFlags[url] = cancelled
        try {
            // One data source serves every preload, and it opens one URL at a time.
            synchronized(dataSource) {
                CacheWriter(dataSource, DataSpec(Uri.parse(url)), null) { _, _, _ ->
                    if (cancelled.get()) throw InterruptedIOException("preload cancelled")
                }.cache()
            }
        } catch (e: IOException) {
            Log.w("VideoPreloader", "preload of $url stopped: ${e.message}")
        } finally {
            pending.remove(url)
            cancelFlags.remove(url)
        }
    }
}
