package app.db.session

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the little-endian fields of a ZIP record at their offsets. A record shorter than
 * [minimumLength] (the fixed part every such record has) is refused.
 */
class ByteReader(data: ByteArray, minimumLength: Int) {
    private val buffer: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)

    init {
        require(data.size >= minimumLength) { "record of ${data.size} bytes, expected at least $minimumLength" }
    }

    fun readShort(offset: Int): Short = buffer.getShort(offset)

    fun readInt(offset: Int): Int = buffer.getInt(offset)

    fun readLong(offset: Int): Long = buffer.getLong(offset)

    fun readUnsignedShort(offset: Int): Int = readShort(offset).toInt() and 0xFFFF

    fun readUnsignedInt(offset: Int): Long = readInt(offset).toLong() and 0xFFFFFFFFL

    fun readUInt16(offset: Int): Int = readUnsignedShort(offset)

    fun readUInt32(offset: Int): UInt = readInt(offset).toUInt()

    fun readUInt64(offset: Int): Long = readLong(offset)
}
