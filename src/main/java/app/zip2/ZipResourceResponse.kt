/*
 * Serves one ZIP entry's stored bytes out of a chunked random-access source. asInputStream checks
 * the local file header in the first chunk, slices out the requested range, and wraps it in a
 * BoundedInputStream that fetches later chunks when needed, inflating compressed entries. Every
 * chunk read goes through readChunk and the shared ChunkCache. A response can be read only once,
 * and abort closes whatever stream was handed out.
 */
package app.zip2

import android.util.Log
import app.range.ByteRange
import resource.ResourceMetadata
import app.bridge.internal.BoundedInputStream
import app.cache.ChunkCache
import app.resource.encrypted.ResourceProviderException
import app.zip.ZipEntry
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import java.io.InputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import kotlin.math.min

class ZipResourceResponse(
    private val entry: ZipEntry,
    options: ResourceRequestOptions,
    private val dataSource: RandomAccessDataSource,
    private val chunks: List<ByteRange>,
    override val metadata: ResourceMetadata,
    private val cache: ChunkCache,
) : ResourceResponse {
    /**
     * Any method but 0 is read as raw deflate, so entrySize and any range count stored bytes, not
     * inflated ones, and inflation happens after slicing.
     */
    private val compressed = entry.compressionMethod != 0
    private val entrySize = if (compressed) entry.compressedSize else entry.uncompressedSize
    private val range = options.range?.let { range ->
        ByteRange(range.start, range.end ?: entrySize)
    }

    /**
     * Together with aborted, this makes a second asInputStream, or one after abort, throw
     * IllegalStateException.
     */
    private var started = false
    private var aborted = false

    private lateinit var firstChunkData: ByteArray
    private var currentStream: InputStream? = null
    private var headerLength: Int = 0
    private var decodedSize = 0

    override fun asBytes(): ByteArray {
        return asInputStream().use { inputStream ->
            inputStream.readBytes()
        }
    }

    override fun asInputStream(): InputStream {
        if (started) error("resource has already been read")
        if (aborted) error("resource has been aborted")
        started = true

        val headerChunkData = readChunk(chunks.first())
        val startOffsetInChunk = entry.startOffsetInChunk
        val local = startOffsetInChunk

        // The 30 fixed header bytes must lie in the first chunk, so a header split across chunks
        // is rejected.
        if (local < 0 || local + 30 > headerChunkData.size) {
            throw ResourceProviderException("Invalid start offset in chunk", 0)
        }

        // The entry must start with a local file header (little-endian signature)
        val signature = (headerChunkData[local].toInt() and 0xff) +
            ((headerChunkData[local + 1].toInt() and 0xff) shl 8) +
            ((headerChunkData[local + 2].toInt() and 0xff) shl 16) +
            ((headerChunkData[local + 3].toInt() and 0xff) shl 24)

        if (signature != 0x04034b50) {
            throw ResourceProviderException("Invalid start offset in chunk", 0)
        }

        // 30 fixed header bytes, followed by the file name and the extra field
        headerLength = (headerChunkData[local + 26].toInt() and 0xff) +
            ((headerChunkData[local + 27].toInt() and 0xff) shl 8) + 30 +
            ((headerChunkData[local + 28].toInt() and 0xff) + ((headerChunkData[local + 29].toInt() and 0xff) shl 8))

        // For example, a name length of 10 and an extra length of 4 give headerLength 44, so for
        // an entry at local 100 the data starts at 144.
        val offset = local + headerLength

        if (offset > headerChunkData.size || entrySize < 0) {
            throw ResourceProviderException("Invalid local file header", 0)
        }

        // Drops the bytes of any following entries that share the first chunk, keeping at most
        // entrySize bytes.
        firstChunkData = if (headerChunkData.size - offset > entrySize) {
            headerChunkData.copyOfRange(offset, (offset + entrySize).toInt())
        } else {
            headerChunkData.copyOfRange(offset, headerChunkData.size)
        }

        var index = 0

        if (range != null) {
            var result = -1
            for ((i, x) in chunks.withIndex()) {
                // This does not depend on x: it is the requested start in source coordinates, and
                // the loop finds the chunk that contains it. A first chunk at 1000, range.start 50
                // and offset 144 give 1194. If no chunk matches, index stays -1 and the stream is
                // empty.
                val position = chunks.first().start + range.start + offset

                if (position >= x.start && position < x.end) {
                    result = i
                    break
                }
            }

            index = result
        }

        val data = if (range != null && index < 0) {
            ByteArray(0)
        } else if (range != null && index == 0) {
            val start = range.start.toInt()
            val end = min(start + (range.end - range.start).toInt(), firstChunkData.size)
            firstChunkData.copyOfRange(start, end)
        } else if (range != null) {
            val chunk = chunks[index]

            // This is the size of the chunks before index, and subtracting offset gives the entry
            // bytes that precede this chunk. A 4096-byte first chunk with offset 44 puts 4052
            // bytes before chunk 1, so range.start 5000 lands 948 bytes into it.
            val rangeStart = chunks
                .asSequence()
                .take(index)
                .map { it.end - it.start }
                .reduce { a, b -> a + b }

            val chunkData = readChunk(chunk)

            val offsetWithinChunk = (range.start - (rangeStart - offset)).toInt()

            chunkData.copyOfRange(
                offsetWithinChunk,
                min(offsetWithinChunk + (range.end - range.start).toInt(), chunkData.size)
            )
        } else {
            firstChunkData
        }

        decodedSize = data.size

        val boundedStream = BoundedInputStream(
            data,
            range?.let { it.end - it.start } ?: entrySize,
            {
                // The entry's later chunks, read once the first data is used up and then handed to
                // the stream.
                var laterData = ByteArray(0)
                // Reads all remaining chunks in full and joins them, so the whole tail is held in
                // memory at once, possibly running past the range end.
                for (i in (index + 1)..<chunks.size) {
                    val chunk = chunks[i]
                    val chunkData = readChunk(chunk)
                    decodedSize += chunkData.size
                    laterData += chunkData
                }
                laterData
            }
        )

        val finalResult = if (compressed) object : InflaterInputStream(
            boundedStream,
            Inflater(true)
        ) {
            // InflaterInputStream does not end an Inflater passed to its constructor, so it is
            // ended here to free its native memory.
            override fun close() {
                super.close()
                inf.end()
            }
        } else boundedStream

        currentStream = finalResult

        return finalResult
    }

    override fun abort() {
        currentStream?.close()
        aborted = true
    }

    private fun readChunk(range: ByteRange): ByteArray {
        // The key is the start-end text, so equal ranges hit the same cache entry, but the lock is
        // held per ByteRange object, not per key.
        val key = "${range.start}-${range.end}"
        synchronized(range) {
            var data = cache.get(key)
            if (data == null) {
                data = dataSource.fetchChunk(range.start, range.end)

                val expected = range.end - range.start

                // A wrong-sized fetch is only logged, when the log level allows ERROR, and the
                // data is still cached and returned.
                if (data.size.toLong() != expected) {
                    val message = "Expected RandomAccessDataSource.fetchChunk(${range.start}, ${range.end}) to return $expected bytes of data. Actually got ${data.size} bytes."
                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                        Log.e("TelnetroReaderFramework", message)
                    }
                }

                cache.put(key, data)
            }
            return data
        }
    }
}
