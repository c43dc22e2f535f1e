/*
 * Holds two untyped slots, first and second, whose meaning depends on which constructor filled
 * them and which methods are then called: a Picasso callback that logs load failures, a counter
 * gated by a flag, a lazy non-null property delegate, a cached read-only map copy, or a version
 * label. Every accessor casts the slots to the type it expects.
 */
package app.auth

import android.util.Log
import com.squareup.picasso.Callback
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Matcher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Multi-purpose holder; [type] selects which of its roles is in use. */
class ComponentHolder : Callback, ReadWriteProperty<Any?, Any?> {

    @JvmField
    var type: Int = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    override fun onSuccess() {}

    /**
     * Increments the counter in first only while the AtomicBoolean in second is false. It locks
     * the same monitor as unblock, so the check and increment never interleave with a decrement.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if (!(second as AtomicBoolean).get()) {
                (first as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    override fun onError(e: Exception) {
        // The log tag is the class name of first, and second supplies the image path.
        Log.e(first!!.javaClass.simpleName, "onError: Picasso couldn't load image " + (second as String?), e)
    }

    fun clear() {
        first = null
        second = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Runs the initializer on the first read and caches the result. A null result throws.
        // After setValue(null), the next read runs the initializer again.
        if (first == null) {
            val created = (second as () -> Any?).invoke()
            if (created == null) {
                throw IllegalStateException("Initializer block of property " + property.name + " return null")
            }
            first = created
        }
        return first
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun asMap(): Map<*, *> {
        // Copies the HashMap in first once and caches the copy. Later changes to first are not
        // reflected.
        if (second as Map<*, *>? == null) {
            second = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
        }
        return second as Map<*, *>
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        first = value
    }

    fun unblock() {
        synchronized(this) {
            (first as AtomicInteger).decrementAndGet()
            // The decrement comes before the check, so from 0 the counter ends at -1 when this
            // throws.
            if ((first as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    constructor(version: String?) {
        type = 16
        first = "LibraryVersion"
        // A null or empty version is stored as null.
        second = if (version == null || version.length <= 0) null else version
    }

    constructor(initializer: () -> Any?) {
        type = 24
        second = initializer
    }

    constructor(matcher: Matcher, input: String) {
        type = 22
        first = matcher
    }
}
