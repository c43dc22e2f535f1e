/*
 * Serves byte ranges of a random-access source and keeps every fetched chunk in an in-memory list.
 * Later requests that fall wholly inside one cached chunk are answered from it. On a miss, a small
 * archive is fetched whole and a larger one only over the requested range. The cache list is
 * exposed read-only so EntryIndex can turn cached chunks into runs.
 */
package app.zip2

import app.bytes.slice
import app.range.ByteRange
import app.zip.ZipResourceProviderOptions
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.exception.toTelnetroException

internal class ChunkReader(zipArchive: RandomAccessDataSource, options: ZipResourceProviderOptions) {
    private val source: RandomAccessDataSource = zipArchive
    private val options: ZipResourceProviderOptions = options

    private val chunkCache = mutableListOf<ChunkCacheItem>()
    /**
     * Read-only view of the same list that readRange appends to; this class never removes chunks
     * from it.
     */
    val cachedChunks: List<ChunkCacheItem> = chunkCache

    fun readRange(start: Long, end: Long): TelnetroResult<UByteArray> {
        val sizeOfDisk = source.size

        // Ranges are half-open [start, end) and compared unsigned, so empty, reversed,
        // past-the-end and negative-start ranges are all rejected.
        if (start.toULong() >= end.toULong() || end.toULong() > sizeOfDisk.toULong()) {
            return TelnetroResult.Error(
                ZipResourceException(
                    errorType = ZipErrorType.INVALID_START_END_OFFSETS,
                    errorMessage = "start: ${start.toULong()}, end: ${end.toULong()}, sizeOfDisk: ${sizeOfDisk.toULong()}"
                )
            )
        }

        val cachedChunk = chunkCache.find { chunk ->
            chunk.range.start <= start && chunk.range.end >= end
        }

        // Example: a cached chunk 100..600 serves a request 150..250 as slice 50..<150 of its
        // data.
        val chunk = if (cachedChunk != null) {
            // We're interested in a subset of the currently fetched chunk
            val chunkLevelStart = (start - cachedChunk.range.start)
            val chunkLevelEnd = (end - cachedChunk.range.start)

            cachedChunk.data.slice(chunkLevelStart.toInt()..<chunkLevelEnd.toInt())
        } else {
            // With preferredChunkSize 1000, preferred is 1500, so a 1200-byte archive with
            // maxChunkSize 2000 is fetched whole as 0..1200.
            val preferred = (options.preferredChunkSize * 1.5).toULong()

            var adjustedStart = 0L
            var adjustedEnd = sizeOfDisk

            // Fetch the whole archive when it is smaller than both chunk sizes, otherwise only the requested range
            if (sizeOfDisk.toULong() < preferred && sizeOfDisk.toULong() < options.maxChunkSize.toULong()) {
                // Let's keep as much data as possible
            } else {
                adjustedStart = start
                adjustedEnd = end
            }

            // The normal case where we need to fetch a new range
            try {
                // The fetched bytes are copied before caching, so the cache holds its own array.
                val data = source.fetchChunk(adjustedStart, adjustedEnd).copyOf().asUByteArray()

                chunkCache += ChunkCacheItem(range = ByteRange(adjustedStart, adjustedEnd), data = data)

                data
            } catch (e: Exception) {
                return TelnetroResult.Error(e.toTelnetroException())
            }
        }

        return TelnetroResult.Success(chunk)
    }
}
