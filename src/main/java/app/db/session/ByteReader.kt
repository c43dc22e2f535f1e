package app.db.session

import app.prinetix.ReaderEventListener
import java.nio.ByteBuffer
import java.nio.ByteOrder
import onboarding.UserRolesFragment

/**
 * Reads the little-endian fields of a ZIP record at their offsets. A record shorter than
 * [minimumLength] (the fixed part every such record has) is refused.
 *
 * Built from (target, kind) it is a premium-status listener instead: kind 7 (target the
 * onboarding roles step, its roles saved) moves onboarding on whatever the status says.
 */
class ByteReader(data: ByteArray, minimumLength: Int) : ReaderEventListener {
    private var target: Any? = null
    private var kind = -1

    constructor(target: Any?, kind: Int) : this(ByteArray(0), 0) {
        this.target = target
        this.kind = kind
    }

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

    private fun statusEnded() {
        if (kind == 7) UserRolesFragment.navigateNext(target as UserRolesFragment)
    }

    override fun onPause() = statusEnded()

    override fun onResume() = statusEnded()

    override fun onStart() = statusEnded()

    override fun onStop() = statusEnded()
}
