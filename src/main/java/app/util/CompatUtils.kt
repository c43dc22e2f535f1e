/*
 * Gathers static helpers in a companion object, plus a few overridable view helpers, for URI
 * resolution, parsing, serialization, fonts, display checks, licensing setup and coroutine
 * callbacks. The URI helpers build on each other: resolveUri and isUnderBaseUrl both call
 * normalizeUri, which uses percentDecode so that encoded dot segments are treated like literal
 * ones. The instance methods for view alpha and view flags rely on companion fields, so one failed
 * lookup changes the behavior of every instance from then on. Subclasses supply the reflection
 * lookups and may override the lifecycle hooks.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.database.SQLException
import android.graphics.Typeface
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.view.Display
import android.view.View
import app.bridge2.BookBranchSource
import app.config.Backend
import app.config.RemoteConfigParser
import app.crypto.EncodedStrings
import app.crypto.LicenseManager
import app.crypto.SecurePrefs
import app.reader.model.KeyValuePair
import app.resource.encrypted.ResourceProviderException
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.core.io.TelnetroResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import java.io.Reader
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.URI

abstract class CompatUtils {
    companion object {
        @JvmField
        var useNativeAlpha = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsResolved = false

        /**
         * Alternates characters, starting with first; first must be the same length as second or
         * one longer. For example, "abc" and "xy" give "axbyc", while "ab" and "xyz" throw.
         */
        fun interleave(first: String, second: String): String {
            val diff = first.length - second.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val sb = StringBuilder(first.length + second.length)
            first.indices.forEach { i ->
                sb.append(first[i])
                if (second.length > i) {
                    sb.append(second[i])
                }
            }
            return sb.toString()
        }

        fun normalizeUri(input: Uri): Uri {
            if (input.isOpaque) return input
            val stack = mutableListOf<String>()
            // Splitting "/a/b" gives ["", "a", "b"], so the first entry, which is empty, is
            // dropped next.
            val segments = input.encodedPath?.split("/")?.toMutableList() ?: mutableListOf()
            segments.removeFirstOrNull()
            // Example: "/a/b/../c/./" gives the segments [a, b, .., c, ., ""]; ".." pops b, "."
            // adds nothing, and the final empty segment is kept, giving "/a/c/". Decoding first
            // makes "%2E%2E" count as "..", but the stack keeps the segment's original encoded
            // form.
            segments.forEachIndexed { i, segment ->
                val decodedSegment = percentDecode(segment)
                when (decodedSegment) {
                    ".." -> {
                        stack.removeLastOrNull()
                        // A ".." or "." in the last position still leaves a trailing slash, so
                        // "/a/.." becomes "/" and not an empty path.
                        if (i == segments.lastIndex) stack.add("")
                    }
                    "." -> {
                        if (i == segments.lastIndex) stack.add("")
                    }
                    else -> stack.add(segment)
                }
            }
            // An empty stack means the path was empty to begin with, since a trailing dot segment
            // always pushes "".
            return if (stack.isEmpty()) {
                input.buildUpon().encodedPath("").build()
            } else {
                input.buildUpon().encodedPath("/${stack.joinToString("/")}").build()
            }
        }

        fun percentDecode(input: String): String {
            // Works on UTF-8 bytes so that multi-byte escapes such as "%C3%A9" are combined into a
            // single character. A malformed escape such as "%4" or "%zz" is copied through
            // unchanged.
            val bytes = input.toByteArray(Charsets.UTF_8)
            val len = bytes.size
            val buffer = mutableListOf<Byte>()
            var i = 0
            while (i < len) {
                val byte = bytes[i]
                // The len - i > 2 check makes sure two bytes follow the '%' before they are read.
                if (byte == '%'.code.toByte() && len - i > 2 && bytes[i + 1].isHexDigit() && bytes[i + 2].isHexDigit()) {
                    val high = Character.digit(bytes[i + 1].toInt().toChar(), 16)
                    val low = Character.digit(bytes[i + 2].toInt().toChar(), 16)
                    buffer.add((high * 16 + low).toByte())
                    i += 3
                } else {
                    buffer.add(byte)
                    i++
                }
            }
            // Decoded bytes that are not valid UTF-8 are replaced during String construction and
            // do not throw.
            return String(buffer.toByteArray(), Charsets.UTF_8)
        }

        fun isUnderBaseUrl(url: Uri, baseUrl: Uri): Boolean {
            // This exception is raised before the try block, so it reaches the caller, while any
            // failure inside the try block only produces false.
            if (baseUrl.isRelative) throw ResourceProviderException(5)
            return try {
                // Scheme, host and port must all match, and opaque URIs such as mailto: never
                // count as being under the base.
                if (baseUrl.scheme == url.scheme &&
                    baseUrl.host == url.host &&
                    baseUrl.port == url.port &&
                    !url.isOpaque && !baseUrl.isOpaque
                ) {
                    val normalizedUrl = if (url.isRelative) {
                        resolveUri(url.toString(), baseUrl)
                    } else {
                        normalizeUri(url)
                    }
                    // A trailing slash adds an empty entry at the end of the segment list, so
                    // "/a/" and "/a" give different lists.
                    val normalizedUrlPathSegments = if (normalizedUrl.toString().endsWith("/"))
                        normalizedUrl.pathSegments + listOf("")
                    else
                        normalizedUrl.pathSegments
                    val dangerUrlPathSegments = if (baseUrl.toString().endsWith("/"))
                        baseUrl.pathSegments + listOf("")
                    else
                        baseUrl.pathSegments
                    if (dangerUrlPathSegments.size > normalizedUrlPathSegments.size) return false
                    for (i in 0 until dangerUrlPathSegments.size - 1)
                        if (normalizedUrlPathSegments[i] != dangerUrlPathSegments[i])
                            return false
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }

        fun Byte.isHexDigit(): Boolean {
            return this in '0'.code.toByte()..'9'.code.toByte() ||
                    this in 'A'.code.toByte()..'F'.code.toByte() ||
                    this in 'a'.code.toByte()..'f'.code.toByte()
        }

        /**
         * Returns a normalized absolute URI; throws ResourceProviderException(5) when a relative
         * URL has no usable base.
         */
        fun resolveUri(url: String, baseUrl: Uri?): Uri {
            val parsedUrl = Uri.parse(url)
            var output = if (parsedUrl.isAbsolute) {
                // Case 1: the URL is already absolute, so ignore any baseURL
                normalizeUri(parsedUrl)
            } else if (baseUrl == null || !baseUrl.isAbsolute) {
                // Case 2: there is no absolute base URL to resolve against
                throw ResourceProviderException(5)
            } else if (baseUrl.isOpaque) {
                // Case 3: the base URL is opaque, so only a fragment can be resolved against it
                if (url.startsWith("#")) {
                    // The result keeps the fragment from url and takes the scheme and
                    // scheme-specific part from the base.
                    parsedUrl.buildUpon()
                        .scheme(baseUrl.scheme)
                        .encodedOpaquePart(baseUrl.encodedSchemeSpecificPart)
                        .build()
                } else {
                    throw ResourceProviderException(5)
                }
            } else {
                // Case 4: the base URL is hierarchical, so the relative URL is resolved
                // against its authority, path and query
                val normalizedBaseUrl = normalizeUri(baseUrl)
                val baseComponents =
                    normalizedBaseUrl.encodedPath?.split("/")?.toMutableList() ?: mutableListOf()
                // A URL such as "//other/x" carries its own authority, so it only borrows the
                // base's scheme.
                val resolvedUri = parsedUrl.buildUpon().scheme(normalizedBaseUrl.scheme).build()
                if (!resolvedUri.encodedAuthority.isNullOrBlank()) {
                    normalizeUri(resolvedUri)
                } else {
                    val uriWithHostAndPort = resolvedUri.buildUpon()
                        .encodedAuthority(normalizedBaseUrl.encodedAuthority)
                        .build()
                    // A path starting with "/" replaces the base path completely and keeps only
                    // the base authority.
                    if (url.startsWith("/")) {
                        normalizeUri(uriWithHostAndPort)
                    } else if (!uriWithHostAndPort.encodedPath.isNullOrBlank()) {
                        val urlComponents =
                            uriWithHostAndPort.encodedPath!!.split("/").toMutableList()
                        urlComponents.removeFirstOrNull()
                        // Drops the base's last segment, which is its file name, and then its
                        // leading empty segment. Example: the base "/a/b.html" becomes [a];
                        // "../c.html" then pops a and adds c.html, giving "/c.html".
                        baseComponents.removeLastOrNull()
                        baseComponents.removeFirstOrNull()
                        urlComponents.forEachIndexed { i, component ->
                            when (percentDecode(component)) {
                                ".." -> {
                                    baseComponents.removeLastOrNull()
                                    if (i == urlComponents.lastIndex) baseComponents.add("")
                                }
                                "." -> if (i == urlComponents.lastIndex) baseComponents.add("")
                                else -> baseComponents.add(component)
                            }
                        }
                        val finalUri =
                            if (baseComponents.isEmpty()) {
                                uriWithHostAndPort.buildUpon().encodedPath("").build()
                            } else {
                                uriWithHostAndPort.buildUpon()
                                    .encodedPath("/${baseComponents.joinToString("/")}").build()
                            }
                        finalUri
                    } else {
                        // A URL with no path, such as "?q=1" or "#x", keeps the base path and uses
                        // its own query if it has one, or otherwise the base's query.
                        val updatedUri = uriWithHostAndPort.buildUpon()
                            .encodedPath(normalizedBaseUrl.encodedPath).build()
                        if (!updatedUri.encodedQuery.isNullOrBlank()) {
                            normalizeUri(updatedUri)
                        } else {
                            normalizeUri(
                                updatedUri.buildUpon()
                                    .encodedQuery(normalizedBaseUrl.encodedQuery).build()
                            )
                        }
                    }
                }
            }

            // java.net.URI throws on a malformed scheme or authority
            if (output.scheme == "http" || output.scheme == "https")
                // The constructed URI is thrown away; this line only matters when it throws, and
                // the exception reaches the caller, while isUnderBaseUrl turns it into false.
                URI(Uri.Builder().scheme(output.scheme).encodedAuthority(output.encodedAuthority).build().toString())
            return output
        }

        fun stripFragment(uri: Uri): String {
            val uriString = uri.toString()
            // A null or empty fragment returns the string unchanged, so a bare trailing "#" is
            // kept.
            return if (uri.fragment?.isNotEmpty() != true) {
                uriString
            } else {
                val hashIndex = uriString.indexOf('#')
                uriString.substring(0, hashIndex)
            }
        }

        fun encodePathSegments(uri: Uri): Uri {
            // Decoding each segment before encoding it makes "a b" and "a%20b" both come out as
            // "a%20b". Splitting on "/" first keeps real separators, and a decoded "%2F" is
            // encoded back to "%2F".
            val segments = uri.encodedPath?.split("/") ?: emptyList()
            val decodedSegments = segments.map(::percentDecode)
            val encodedSegments = decodedSegments.map { Uri.encode(it) }
            val encodedPath = encodedSegments.joinToString(separator = "/")
            return uri.buildUpon().encodedPath(encodedPath).build()
        }

        fun parseQueryParams(fragment: String): ArrayList<KeyValuePair> {
            val input = if (fragment.startsWith("#")) fragment.substring(1) else fragment
            val output = ArrayList<KeyValuePair>()
            // Blank pieces, for example those made by "&&", are skipped.
            val pairs = input.split("&").filter { it.isNotBlank() }
            pairs.forEach { pair ->
                val components = pair.split("=")
                // Only an exact key=value pair is split. "b" and "c=x=y" both become keys with a
                // null value, the latter with the whole decoded text as its key. "+" is not turned
                // into a space.
                if (components.size == 2) {
                    val decodedKeyTmp = components[0]
                    val decodedValueTmp = components[1]
                    val decodedKey = percentDecode(decodedKeyTmp)
                    val decodedValue = percentDecode(decodedValueTmp)
                    output.add(KeyValuePair(decodedKey, decodedValue))
                } else {
                    val key = percentDecode(pair)
                    output.add(KeyValuePair(key, null))
                }
            }
            return output
        }

        /**
         * Orders null before any non-null value; two nulls, or the same reference twice, compare
         * as 0.
         */
        fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        fun parseIntOrNull(input: String): UInt? {
            // Unsigned parsing, so "-1", blank input and values above UInt.MAX_VALUE all give
            // null.
            return input.toUIntOrNull()
        }

        fun parseLongOrNull(input: String): ULong? {
            return input.toULongOrNull()
        }

        fun checkNotNull(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        @OptIn(ExperimentalSerializationApi::class)
        fun <T : Any> encodeNullableSerializable(
            encoder: Encoder,
            serializer: SerializationStrategy<T>,
            value: T?
        ) {
            // A nullable serializer writes null itself; otherwise null is written with an explicit
            // null marker, and a non-null value uses the serializer as it is.
            if (serializer.descriptor.isNullable) {
                @Suppress("UNCHECKED_CAST")
                encoder.encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            } else if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeSerializableValue(serializer, value)
            }
        }

        fun createAdjustedTypeface(
            configuration: Configuration, typeface: Typeface?
        ): Typeface? {
            // Integer.MAX_VALUE is the platform's marker for an undefined adjustment. Returning
            // null tells the caller to keep the original typeface.
            return if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (configuration.fontWeightAdjustment != Integer.MAX_VALUE)
                && (configuration.fontWeightAdjustment != 0)
                && (typeface != null)
            ) {
                // Example: a weight of 400 with an adjustment of +300 gives 700, while 900 with
                // +300 is clamped to 1000.
                val weight = (typeface.weight + configuration.fontWeightAdjustment).coerceIn(1, 1000)
                Typeface.create(typeface, weight, typeface.isItalic)
            } else {
                null
            }
        }

        fun readText(reader: Reader): String {
            return reader.readText()
        }

        @JvmStatic
        fun throwSqlError(errorCode: Int, message: String?) {
            val sb = StringBuilder()
            sb.append("Error code: $errorCode")
            if (message != null) {
                sb.append(", message: $message")
            }
            throw SQLException(sb.toString())
        }

        fun getEmojiConsistencySet(): Set<*> {
            return try {
                // Reflection lets this compile and run where the class or method does not exist;
                // any failure, including a wrong result type, ends in the empty set.
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet").invoke(null)
                if (result == null) return emptySet<Any>()
                result as Set<*>
                // The set is used only if every element is an IntArray.
                if (result.any { it !is IntArray }) return emptySet<Any>()
                result
            } catch (_: Throwable) {
                emptySet<Any>()
            }
        }

        fun getSharedInstance(context: Context): LicenseManager {
            // Reuses the existing instance when there is one; otherwise it builds the service
            // settings and storage and keeps a new manager.
            var manager = LicenseManager.instance
            if (manager == null) {
                var configValue: String? = null
                try {
                    // Reads a String constant from the app's generated BuildConfig; any reflection
                    // failure, or a value that is not a String, leaves configValue null.
                    val value = Class.forName(context.packageName + ".BuildConfig")
                        .getField(EncodedStrings.configFieldName).get(null)
                    if (value is String) {
                        configValue = value
                    }
                } catch (_: Exception) {
                }
                // Only when the back-end setting is set does it replace the value's scheme and
                // host, or stand for a missing value (the back end's /license).
                val options = BookBranchSource(configValue?.let(Backend::url) ?: Backend.baseUrl?.let { "$it/license" })
                val prefs = SecurePrefs(context, RemoteConfigParser())
                manager = LicenseManager.instance
                // Rechecks the instance and replaces it when its service or storage differs from
                // the ones just built.
                if (manager == null || manager.licenseService != options || manager.storage != prefs) {
                    manager = LicenseManager(options, prefs)
                    LicenseManager.instance = manager
                }
            }
            return manager
        }

        fun supportsHdr(context: Context): Boolean {
            return (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?)
                ?.getDisplay(Display.DEFAULT_DISPLAY)
                ?.let {
                    // True only when the default display reports HDR and lists Dolby Vision among
                    // its HDR types; a missing service or display gives false.
                    it.isHdr && (Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION in (it.hdrCapabilities.supportedHdrTypes))
                } ?: false
        }

        /**
         * The launched Job is not returned, so the caller cannot cancel this one coroutine on its
         * own; cancelling scope does cancel it.
         */
        fun <T> launchWithCallbacks(
            scope: CoroutineScope,
            block: suspend () -> T?,
            onSuccess: (T?) -> Unit,
            onError: (e: Exception) -> Unit
        ) {
            scope.launch {
                try {
                    // An exception thrown by onSuccess itself also reaches onError. Cancellation
                    // is passed on.
                    onSuccess(block())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }

        /** The reading SDK's callback form of its suspend calls (see ResultCallbacks). */
        @JvmStatic
        @JvmName("launchResultWithCallbacks")
        fun <T> launchWithCallbacks(
            scope: CoroutineScope,
            block: suspend () -> TelnetroResult<T>,
            onSuccess: (T) -> Unit,
            onError: (TelnetroException) -> Unit
        ): Job = app.util.launchWithCallbacks(scope, block, onSuccess, onError)

        /**
         * onSuccess runs only after block returns normally; an exception thrown by either of them
         * reaches onError, and cancellation is rethrown.
         */
        fun launchWithFunctionCallback(
            scope: CoroutineScope,
            block: suspend () -> Unit,
            onSuccess: () -> Unit,
            onError: (e: Exception) -> Unit
        ) {
            scope.launch {
                try {
                    block()
                    onSuccess()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }

        fun createNamedValue(value: Any?, name: String): Pair<String, Any?> {
            // The order is reversed: the name comes first in the pair and the value second.
            return Pair(name, value)
        }
    }

    open fun setViewAlpha(view: View, alpha: Float) {
        if (useNativeAlpha) {
            try {
                // Once a NoSuchMethodError flips the shared flag, this call is never tried again
                // by any instance.
                view.transitionAlpha = alpha
                return
            } catch (_: NoSuchMethodError) {
                useNativeAlpha = false
            }
        }
        view.alpha = alpha
    }

    open fun setViewFlags(view: View, value: Int) {
        // The declared field is looked up only once per process; a missing field leaves
        // viewFlagsField null, and every later call does nothing.
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                    isAccessible = true
                }
            } catch (_: NoSuchFieldException) {
            }
            viewFlagsResolved = true
        }
        viewFlagsField?.let { field ->
            try {
                val existing = field.getInt(view)
                // Clears the bits in the 0x0000000C mask and then ORs in value; other bits of
                // value are not masked, and an access failure is ignored.
                field.setInt(view, (existing and 0x0000000C.inv()) or value)
            } catch (_: IllegalAccessException) {
            }
        }
    }

    open fun getViewAlpha(view: View): Float {
        if (useNativeAlpha) {
            try {
                // Reads the same property that setViewAlpha writes, so both methods agree once the
                // flag changes.
                return view.transitionAlpha
            } catch (_: NoSuchMethodError) {
                useNativeAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Empty by default, so subclasses override only the hooks they need.
     */
    open fun onStart() {}
    open fun onStop() {}

    abstract fun setName(name: String)

    abstract fun findDeclaredMethod(clazz: Class<*>, field: Field): Method

    abstract fun findConstructor(clazz: Class<*>): Constructor<*>

    abstract fun getFieldNames(clazz: Class<*>): Array<String>?

    abstract fun hasNativeMethods(clazz: Class<*>): Boolean
}
