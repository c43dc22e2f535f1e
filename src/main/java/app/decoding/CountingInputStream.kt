/*
 * Wraps a stream and reports the running count of bytes read through array reads to a listener;
 * mark and reset rewind that count along with the stream.
 */
package app.decoding

import java.io.FilterInputStream
import java.io.InputStream
import kotlin.math.max

class CountingInputStream(
    stream: InputStream,
    private val listener: (Long) -> Unit
) : FilterInputStream(stream) {

    private var count = 0L
    private var markedCount = -1L

    override fun mark(readLimit: Int) {
        super.mark(readLimit)
        markedCount = count
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = super.read(b, off, len)
        // End of stream returns -1, which adds nothing.
        count += max(read, 0)
        listener(count)
        return read
    }

    override fun reset() {
        super.reset()
        count = markedCount
    }
}
