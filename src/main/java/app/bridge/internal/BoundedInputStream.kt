package app.bridge.internal

import java.io.InputStream

/**
 * Reads [data] but never more than [limit] bytes; [onEnd] runs once, when the data is used up
 * before the limit, and what it returns (the entry's later chunks) is read next.
 */
class BoundedInputStream(
    private var data: ByteArray,
    private val limit: Long,
    private val onEnd: () -> ByteArray,
) : InputStream() {
    private var position = 0
    private var ended = false

    private fun remaining(): Int = minOf(data.size.toLong(), limit).toInt() - position

    override fun read(): Int {
        if (remaining() <= 0) end()
        if (remaining() <= 0) return -1
        return data[position++].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        if (remaining() <= 0) end()
        val count = minOf(len, remaining())
        if (count <= 0) return -1
        System.arraycopy(data, position, b, off, count)
        position += count
        return count
    }

    override fun available(): Int = maxOf(remaining(), 0)

    private fun end() {
        if (!ended && position < limit) {
            ended = true
            data += onEnd()
        }
    }
}
