package app.reader

import com.telnetro.readingsystem.base.ContentBlock
import com.telnetro.readingsystem.base.ContentBlockTarget
import com.telnetro.readingsystem.base.ContentBlockTargetAnchorPoint
import java.util.Arrays
import okhttp3.internal.http2.Header
import okio.Buffer
import okio.ByteString

/**
 * Besides being a content block target, instances also serve as an id generator
 * (prefix, start, step) or as a header table writer backed by an output buffer,
 * depending on the constructor used.
 */
public class ContentBlockTargetImpl : ContentBlockTarget {
    // Anchor point, id prefix or output buffer.
    @JvmField
    public val _anchorPoint: Any

    @JvmField
    public var _charLength: Int = 0

    @JvmField
    public var _charOffset: Int = 0

    // Content block, current id or header table.
    @JvmField
    public var _contentBlock: Any? = null

    @JvmField
    public var _readerDocumentIndexInSpine: Int = 0

    /**
     * The first call yields the start value and later calls add the step. Example: (3, 10, 2)
     * gives "3/10", then "3/12".
     */
    public fun generateNewId2() {
        _readerDocumentIndexInSpine = when (_readerDocumentIndexInSpine) {
            // Int.MIN_VALUE marks that no id has been generated yet.
            Int.MIN_VALUE -> _charLength
            else -> _readerDocumentIndexInSpine + _charOffset
        }

        _contentBlock = (_anchorPoint as String) + _readerDocumentIndexInSpine
    }

    public constructor(charLength: Int, charOffset: Int) : this(
        Int.MIN_VALUE,
        charLength,
        charOffset,
    )

    /**
     * Int.MIN_VALUE as anchorId means ids get no prefix.
     */
    public constructor(anchorId: Int, charLength: Int, charOffset: Int) {
        _anchorPoint = when (anchorId) {
            Int.MIN_VALUE -> ""
            else -> "$anchorId/"
        }
        _charLength = charLength
        _charOffset = charOffset
        _readerDocumentIndexInSpine = Int.MIN_VALUE
        _contentBlock = ""
    }

    /**
     * The cast only succeeds for instances built with the five-argument constructor.
     */
    override val anchorPoint: ContentBlockTargetAnchorPoint
        get() = _anchorPoint as ContentBlockTargetAnchorPoint

    override val charLength: Int
        get() = _charLength

    override val charOffset: Int
        get() = _charOffset

    public constructor(
        anchorPoint: ContentBlockTargetAnchorPoint,
        charLength: Int,
        charOffset: Int,
        contentBlock: ContentBlock?,
        readerDocumentIndexInSpine: Int,
    ) {
        _anchorPoint = anchorPoint
        _charLength = charLength
        _charOffset = charOffset
        _contentBlock = contentBlock
        _readerDocumentIndexInSpine = readerDocumentIndexInSpine
    }

    /**
     * Table mode: 8 empty slots filled from the end downward. _charOffset is the next free slot,
     * _charLength counts entries and _readerDocumentIndexInSpine holds their total size.
     */
    public constructor(buffer: Buffer) {
        _contentBlock = arrayOfNulls<Header>(8)
        _charOffset = 7
        _anchorPoint = buffer
    }

    override val contentBlock: ContentBlock?
        get() = _contentBlock as ContentBlock?

    public override val readerDocumentIndexInSpine: Int
        get() = _readerDocumentIndexInSpine

    /**
     * Throws IllegalStateException if generateNewId2 has not run yet.
     */
    public fun checkIdGenerated() {
        check(value = _readerDocumentIndexInSpine != Int.MIN_VALUE) { "generateNewId() must be called before retrieving ids." }
    }

    // Adds a header to the front of the table, evicting the oldest entries once 4096 bytes are exceeded.
    public fun insertIntoTable(header: Header) {
        val entrySize = hpackSize(header)
        // An entry bigger than the whole 4096 limit empties the table and is not stored.
        if (entrySize > 4096) {
            Arrays.fill(_contentBlock as Array<Header?>, null)
            _charOffset = (_contentBlock as Array<Header?>).size - 1
            _charLength = 0
            _readerDocumentIndexInSpine = 0
            return
        }
        var bytesToRecover = _readerDocumentIndexInSpine + entrySize - 4096
        if (bytesToRecover > 0) {
            // The oldest entries sit at the end of the array, so eviction walks down from there.
            var index = (_contentBlock as Array<Header?>).size - 1
            var evicted = 0
            var head: Int
            while (true) {
                head = _charOffset
                if (index < head || bytesToRecover <= 0) {
                    break
                }
                val size = hpackSize((_contentBlock as Array<Header?>)[index]!!)
                bytesToRecover -= size
                _readerDocumentIndexInSpine -= size
                _charLength--
                evicted++
                index--
            }
            val entries = _contentBlock as Array<Header?>
            head++
            System.arraycopy(entries, head, entries, head + evicted, _charLength)
            _charOffset += evicted
        }
        val table = _contentBlock as Array<Header?>
        // Growth only happens when every slot is used. The old entries are copied into the upper
        // half of a table twice the size.
        if (_charLength + 1 > table.size) {
            val grown = arrayOfNulls<Header>(table.size * 2)
            System.arraycopy(table, 0, grown, table.size, table.size)
            // This must be read before the swap: the old size minus one becomes the free slot just
            // below the copied entries.
            _charOffset = (_contentBlock as Array<Header?>).size - 1
            _contentBlock = grown
        }
        // The new entry goes at the current free slot. The free index then moves one lower, so the
        // newest entry is always first.
        val slot = _charOffset--
        (_contentBlock as Array<Header?>)[slot] = header
        _charLength++
        _readerDocumentIndexInSpine += entrySize
    }

    /** A header's size in the HPACK table: its name and value bytes plus 32 (RFC 7541, 4.1). */
    private fun hpackSize(header: Header): Int = 32 + header.name.size + header.value.size

    // Writes the byte count as a 7-bit prefixed integer, followed by the bytes.
    public fun writeBytes(bytes: ByteString) {
        // Example: 200 bytes gives 0x7F, then 0xC9 (0x80 | 73), then 0x00, then the bytes
        // themselves.
        writeInt(bytes.size, 127, 0)
        (_anchorPoint as Buffer).write(bytes)
    }

    // Writes a prefixed integer: values below the prefix mask fit in one byte, the rest continue in 7-bit groups.
    public fun writeInt(value: Int, prefixMask: Int, bits: Int) {
        val buffer = _anchorPoint as Buffer
        // bits holds the flag bits above the prefix and is OR-ed into the first byte.
        if (value < prefixMask) {
            buffer.writeByte(value or bits)
            return
        }
        buffer.writeByte(bits or prefixMask)
        // Example with mask 31 and value 1337: first byte 31, then 1306 is written as 0x9A (0x80 |
        // 26) followed by 10.
        var remaining = value - prefixMask
        while (remaining >= 128) {
            buffer.writeByte(0x80 or (remaining and 0x7f))
            remaining = remaining ushr 7
        }
        buffer.writeByte(remaining)
    }
}
