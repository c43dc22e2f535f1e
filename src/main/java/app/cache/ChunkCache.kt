package app.cache

import android.util.LruCache

/** Fetched archive chunks by "start-end" key, least recently used dropped first, bounded in bytes. */
class ChunkCache(maxBytes: Int) : LruCache<String, ByteArray>(maxBytes) {
    override fun sizeOf(key: String, value: ByteArray): Int = value.size
}
