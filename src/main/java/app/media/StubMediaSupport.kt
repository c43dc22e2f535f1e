/*
 * Bundles static string and token helpers with an instance whose members are mostly no-ops or
 * constant returns. A few members read platform state, such as the codec list and the elapsed-time
 * clock. Two do real work: t compares a local and a selected module version, and k collapses
 * repeated stack frames. The kind only changes toString here, and the View constructor always uses
 * 17.
 */
package app.media






import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import android.view.View


import androidx.core.view.ViewCompat
import app.blur.BlurDimensions
import app.dynamite.DynamiteLoader
import app.prinetix.DialogCallbacks
import com.fasterxml.jackson.databind.JsonNode
import com.telnetro.readingsystem.base.ReaderViewPageProgressionDirection


import java.io.IOException
import java.util.Date
import java.util.HashMap



class StubMediaSupport(@JvmField val kind: Int) : DialogCallbacks {

    companion object {
        @JvmField
        var instance: StubMediaSupport? = null

        @JvmStatic
        fun highNibbles(s: String): String {
            val sb = StringBuilder()
            for (i in s.indices) sb.append((s[i].code shr 4).toChar())
            return sb.toString()
        }

        @JvmStatic
        fun xorWithKey(s: String, key: String): String {
            val result = StringBuilder()
            for (i in s.indices) {
                result.append((s[i].code xor key[i % key.length].code).toChar())
            }
            return result.toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parsePageProgressionDirection(node: JsonNode): ReaderViewPageProgressionDirection {
            // Compares the node's text with each entry's value and returns the first match; no
            // match throws IOException naming the node.
            val text: String = node.asText()
            return ReaderViewPageProgressionDirection.entries.firstOrNull { it.value == text }
                ?: throw IOException("JsonParser: Unexpected enum value for PageProgressionDirection: '$node'")
        }

        @JvmStatic
        fun buildRequestToken(kind: StubMediaSupport, requestData: String, output : ByteArray): String {
            val timestamp = Date().time

            // Step 1: get bytes of requestData
            val requestBytes = requestData.toByteArray(Charsets.UTF_8)

            // Step 3: concat
            var combined = byteArrayOf(timestamp.toInt().toByte()) + output
            // combined is now one byte holding the lowest eight bits of the millisecond time, then
            // output, then the UTF-8 request bytes.
            combined = combined + requestBytes

            // Step 4: XOR bytes, the key grows by one per byte
            val startingKey = 203
            var xorKey = startingKey

            // Index 0 is left as is; from index 1 each byte is XORed with the already-rewritten
            // byte before it, so every byte depends on all earlier ones, and the key at index i is
            // 202 + i, of which only the low eight bits survive the cast.
            for (i in 1 until combined.size) {
                val prev = combined[i - 1].toInt()
                val current = combined[i].toInt()
                combined[i] = ((prev xor current) xor xorKey).toByte()
                xorKey++
            }

            // Step 5: Base64 encode and URL-safe
            val base64 = Base64.encode(combined, 2).joinToString("") {
                // Maps '+' to '-' and '/' to '_' while any '=' padding is kept; the token always
                // starts with 3:.
                when (it.toInt()) {
                    '+'.code -> "-"
                    '/'.code -> "_"
                    else -> it.toInt().toChar().toString()
                }
            }

            return "3:$base64"

        }
    }

    constructor(view: View) : this(17) {
        // The compat controller picks the platform implementation for the SDK level itself.
        ViewCompat.getWindowInsetsController(view)
    }

    /** Kind 12: a dialog whose buttons only close it. */
    override fun onConfirm() {
    }

    override fun onCancel() {
    }

    fun i(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    fun x(): Float {
        return 0.0f
    }

    fun p(l: Long): Int {
        return 0
    }

    fun u(): Float {
        return 1.0f
    }

    fun l(f: Float): Boolean {
        return false
    }

    fun isEmpty(): Boolean {
        return true
    }

    fun b(): Boolean {
        return true
    }

    fun f(): String? {
        return null
    }

    fun C() {
    }

    fun o(s: String?, l: Long) {
    }

    fun w(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * Valid indices run from 0 to w() - 1, read straight from the platform codec list.
     */
    fun e(i: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(i)
    }

    fun z(s: String?, s1: String?): String? {
        return null
    }

    fun m(s: String?, s1: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        // Answers true only for the pair secure-playback and video/avc, whatever the capabilities.
        return "secure-playback" == s && "video/avc" == s1
    }

    fun A(): Boolean {
        return false
    }

    fun a() {
    }

    fun c() {
    }

    fun d() {
    }

    /**
     * Stores the local version in width and the selected version in height, then derives depth
     * from comparing them.
     */
    fun t(
        context: Context,
        s: String,
        loader: DynamiteLoader
    ): BlurDimensions {
        val result = BlurDimensions()
        // A nonzero local version makes selectModuleVersion get called with false, and zero with true.
        var i = loader.getLocalVersion(context, s)
        result.width = i
        if (i != 0) {
            i = loader.selectModuleVersion(s, false, context)
            result.height = i
        } else {
            i = loader.selectModuleVersion(s, true, context)
            result.height = i
        }
        // Traced: local 5 and selected 3 give -1; local 0 and selected 4 give 1, since a missing
        // local counts as 0; both 0 return early with depth 0.
        val i2 : Int = if (result.width != 0) {
            result.width
        } else {
            if (i != 0) 0 else {
                result.depth = 0
                return result
            }
        }

        // -1 keeps the local module, 1 takes the remote one
        result.depth = if (i2 >= i) -1 else 1
        return result
    }

    fun n() {
    }

    fun r() {
    }

    /**
     * Copies frames into t, but when a frame reappears and the span since its last occurrence
     * repeats straight after, that span is treated as a block and skipped. For A,B,A,B,A,B,C
     * nothing is dropped and the input array itself is returned. A block of distinct frames
     * repeated fifteen times in a row keeps its first ten appearances.
     */
    fun k(stackTraceElements: Array<StackTraceElement>): Array<StackTraceElement> {
        val mCalled = HashMap<StackTraceElement, Int>()
        val t = arrayOfNulls<StackTraceElement>(stackTraceElements.size)
        var count = 0

        var repeats = 1
        var i = 0
        while (i < stackTraceElements.size) {
            val k = stackTraceElements[i]
            val previous = mCalled[k]
            var last = i
            var repeated = false
            if (previous != null) {
                val length = i - previous
                if (i + length <= stackTraceElements.size) {
                    var j = 0
                    while (j < length && stackTraceElements[previous + j] == stackTraceElements[i + j]) {
                        j++
                    }
                    if (j >= length) {
                        // The block since the last occurrence repeats; keep at most ten copies of it
                        if (repeats < 10) {
                            System.arraycopy(stackTraceElements, i, t, count, length)
                            count += length
                            repeats++
                        }
                        // last points at the block's final index, so the loop resumes just after
                        // the block without re-examining its frames.
                        last = length - 1 + i
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                t[count] = stackTraceElements[i]
                count++
                repeats = 1
            }
            // Only the frame at i is recorded; frames inside a skipped block keep their older
            // indices.
            mCalled[k] = i
            i = last + 1
        }
        return if (count < stackTraceElements.size) {
            t.sliceArray(0..<count).requireNoNulls()
        } else { stackTraceElements }
    }

    fun v(
        s: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return false
    }

    fun h(): Long {
        // elapsedRealtime counts from boot, including deep sleep, and does not jump when the wall
        // clock is changed.
        return SystemClock.elapsedRealtime()
    }

    override fun toString(): String {
        // Only kind 5 has its own name; every other kind uses Object's default class-and-hash
        // string.
        return when (kind) {
            5 -> "EmptyAction"
            else -> super.toString()
        }
    }
}
