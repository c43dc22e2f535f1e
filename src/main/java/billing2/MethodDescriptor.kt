package billing2

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.support.v4.media.session.l_2
import com.google.protobuf.CodedInputStream
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import com.google.protobuf.Y0_2
import common.Preconditions
import compat.ReceiverCompat
import listeners.BillingListener
import marshalling.ChunkLoader
import marshalling.ProtoLite
import marshalling.ProtoMarshaller
import rpc.KnownLength
import rpc.MethodType
import rpc.ShutdownReason
import rpc.StatusException
import app.scene.Dictionary
import app.scene.SearchMode
import app.scene.SearchNavigator
import app.scene.SearchScope
import search.TokenSpan
import java.io.IOException
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * kind selects the role and how the shared fields are read. 0 holds billing broadcast receivers, 1
 * holds search corpus state, and 2 is an RPC method descriptor.
 */
class MethodDescriptor {
    @JvmField val kind: Int
    @JvmField val type: Any?
    @JvmField val fullMethodName: Any?
    @JvmField val serviceName: Any?
    @JvmField val requestMarshaller: Any?
    @JvmField var responseMarshaller: Any? = null
    @JvmField var sampledToLocalTracing = false

    /**
     * requestMarshaller receives purchase updates. responseMarshaller receives the local broadcast
     * and alternative billing actions.
     */
    constructor(context: Context, loader: EpubLoader, listener: BillingListener) {
        kind = 0
        type = context
        fullMethodName = loader
        serviceName = listener
        requestMarshaller = CallbackReceiver(this, true)
        responseMarshaller = CallbackReceiver(this, false)
    }

    /**
     * serviceName maps each key to its search result and requestMarshaller maps each key to its
     * navigator. Both maps start empty.
     */
    constructor(name: String, entries: LinkedHashMap<*, *>) {
        kind = 1
        type = entries
        fullMethodName = name
        serviceName = LinkedHashMap<Any?, Any?>()
        requestMarshaller = LinkedHashMap<Any?, Any?>()
    }

    constructor(type: MethodType, fullMethodName: String, requestMarshaller: ProtoMarshaller, responseMarshaller: ProtoMarshaller, sampled: Boolean) {
        kind = 2
        AtomicReferenceArray<Any?>(2)
        this.type = Preconditions.checkNotNull(type, "type")
        this.fullMethodName = Preconditions.checkNotNull(fullMethodName, "fullMethodName")
        // The service name is everything before the last slash, e.g. "pkg.Svc/Call" gives
        // "pkg.Svc". A name with no slash gives null.
        val lastIndexOf = fullMethodName.lastIndexOf('/')
        this.serviceName = if (lastIndexOf == -1) null else fullMethodName.substring(0, lastIndexOf)
        this.requestMarshaller = Preconditions.checkNotNull(requestMarshaller, "requestMarshaller")
        this.responseMarshaller = Preconditions.checkNotNull(responseMarshaller, "responseMarshaller")
        sampledToLocalTracing = sampled
    }

    companion object {
        @JvmStatic
        fun putMatchData(
            descriptor: MethodDescriptor, textBlockEnds: LinkedHashMap<Any?, Any?>, matchRates: LinkedHashMap<Any?, Any?>,
            matchCounts: LinkedHashMap<Any?, Any?>, progress: LinkedHashMap<Any?, Any?>, navigator: SearchNavigator,
            key: String, query: String, scope: SearchScope
        ) {
            // Progress records only rising positions. Callbacks at 3, 2 and 5 store 3, then 5.
            var lastPosition = -1
            (descriptor.serviceName as LinkedHashMap<Any?, Any?>)[key] = navigator.search(query, scope, -1.0) { position: Int ->
                // only positions past the last reported one are recorded
                if (position > lastPosition) {
                    lastPosition = position
                    progress[key] = position
                }
            }
            val results = descriptor.serviceName as LinkedHashMap<*, *>
            // A missing or differently typed value falls back to false, 0.0f or 0. The result map
            // and its "match" map must be present.
            textBlockEnds[key] = ((results[key] as Map<*, *>)["textBlockEnd"] as? Boolean) ?: false
            matchRates[key] = (((results[key] as Map<*, *>)["match"] as Map<*, *>)["matchRate"] as? Float) ?: 0.0f
            matchCounts[key] = (((results[key] as Map<*, *>)["match"] as Map<*, *>)["matchCount"] as? Int) ?: 0
        }

        @JvmStatic
        fun buildFullMethodName(fullServiceName: String, methodName: String): String {
            Preconditions.checkNotNull(fullServiceName, "fullServiceName")
            Preconditions.checkNotNull(methodName, "methodName")
            // For example, "pkg.Svc" and "Call" give "pkg.Svc/Call", which the constructor splits
            // back at the last slash.
            return "$fullServiceName/$methodName"
        }

        @JvmStatic
        fun initCorpus(descriptor: MethodDescriptor, key: String, text: String, mode: SearchMode) {
            val list = descriptor.tokenize(text)
            // A single span covers every token of the text.
            val spans = listOf(TokenSpan(0, list.size))
            val navigator = SearchNavigator(list, emptyList(), descriptor.fullMethodName as String, mode, spans)
            navigator.prepare()
            (descriptor.requestMarshaller as LinkedHashMap<Any?, Any?>)[key] = navigator
        }
    }

    fun wrapMessage(message: GeneratedMessageLite<*, *>): ChunkLoader =
        ChunkLoader(message, (requestMarshaller as ProtoMarshaller).parser)

    fun parseMessage(stream: InputStream): MessageLite {
        val marshaller = responseMarshaller as ProtoMarshaller
        // A stream made by wrapMessage with the same parser hands back its message without
        // parsing. If the message is no longer available, the stream is parsed instead.
        if (stream is ChunkLoader && stream.parser === marshaller.parser) {
            try {
                return stream.message ?: throw IllegalStateException("message not available")
            } catch (ex: IllegalStateException) {
                // falls back to parsing the stream
            }
        }

        var codedInput: CodedInputStream? = null
        try {
            if (stream is KnownLength) {
                val available = stream.available()
                // A known length from 1 to 4194304 bytes (4 MiB) is read fully into a reused
                // buffer. A length of 0 returns the default instance. Larger or unknown lengths
                // are parsed from the stream.
                if (available in 1..4194304) {
                    val bufferCache = ProtoMarshaller.bufferCache
                    val reference = bufferCache.get() as Reference<*>?
                    var buffer: ByteArray? = reference?.get() as ByteArray?
                    if (buffer == null || buffer.size < available) {
                        // The cached buffer is held weakly, so it can be collected. A new one is
                        // made only when the cache is empty or too small.
                        buffer = ByteArray(available)
                        bufferCache.set(WeakReference(buffer))
                    }
                    var remaining = available
                    while (remaining > 0) {
                        val read = stream.read(buffer, available - remaining, remaining)
                        if (read == -1) {
                            break
                        }
                        remaining -= read
                    }
                    // A short read means available() overstated the size. Reading 7 of 10 bytes
                    // fails with "10 != 7".
                    if (remaining != 0) {
                        throw RuntimeException("size inaccurate: ${available} != ${available - remaining}")
                    }
                    // Only the first available bytes are parsed, because the cached buffer may be
                    // larger.
                    codedInput = CodedInputStream.newInstance(buffer, 0, available, false)
                } else if (available == 0) {
                    return marshaller.defaultInstance
                }
            }
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        val input: CodedInputStream = codedInput ?: CodedInputStream.newInstance(stream)

        val limit = marshaller.recursionLimit
        // A negative limit leaves the stream's own limit in place.
        if (limit >= 0) {
            if (limit < 0) {
                throw IllegalArgumentException("Recursion limit cannot be negative: $limit")
            }
            input.b = limit
        }

        try {
            val message = GeneratedMessageLite.parsePartialFrom((marshaller.parser as Y0_2<*>).a, input, ProtoLite.globalRegistry)
            // Parsing partially and then checking required fields turns a missing field into an
            // INTERNAL status instead of a half-built message.
            if (message != null && !message.isInitialized()) {
                val exception = message.newUninitializedMessageException()
                throw InvalidProtocolBufferException(exception.message)
            }
            input.a(0)
            return message
        } catch (t: InvalidProtocolBufferException) {
            throw StatusException(ShutdownReason.INTERNAL.withDescription("Invalid protobuf byte sequence").withCause(t))
        }
    }

    fun registerReceivers(listenForPurchases: Boolean) {
        val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        val localFilter = IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED").apply {
            addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
        }
        sampledToLocalTracing = listenForPurchases
        (responseMarshaller as CallbackReceiver).register(type as Context, localFilter)
        // The registered flag, checked under the receiver's lock, keeps the purchase receiver from
        // being registered twice. Before API 33, registration requires the Play billing broadcast
        // permission. From API 33 on, an export flag is passed.
        if (sampledToLocalTracing) {
            val receiver: CallbackReceiver = requestMarshaller as CallbackReceiver
            val context = type as Context
            synchronized(receiver) {
                if (!receiver.registered) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ReceiverCompat.registerReceiver(context, receiver, filter, if (receiver.exported) 2 else 4)
                    } else {
                        context.registerReceiver(
                            receiver, filter,
                            "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                            null
                        )
                    }
                    receiver.registered = true
                }
            }
        } else {
            (requestMarshaller as CallbackReceiver).register(type as Context, filter)
        }
    }

    fun tokenize(text: String): ArrayList<String> {
        val dictionary = Dictionary.forCorpus(fullMethodName as String)
        // Locale.ROOT keeps uppercasing independent of the device locale.
        val words = text.uppercase(Locale.ROOT).split(Regex("\\s+")).filter { !it.isBlank() }
        val result = ArrayList<String>()
        for (w in words) {
            var word = w
            // Curly apostrophes become ASCII so replacements match, e.g. "DON’T" becomes "DON'T".
            if (word.contains('\u2019')) {
                word = word.replace('\u2019', '\'')
            }
            // trim everything outside A-Z from both ends
            while (word.length > 0) {
                if (word.last() in 'A'..'Z') {
                    break
                }
                word = word.dropLast(1)
            }
            while (word.length > 0) {
                if (word.first() in 'A'..'Z') {
                    break
                }
                word = word.drop(1)
            }
            // Words with no letters at all are dropped. The dictionary lookup uses the trimmed,
            // uppercased word.
            if (word.length > 0) {
                val replacement = (dictionary.replacements as Map<*, *>)[word] as String?
                result.add(replacement ?: word)
            }
        }
        return result
    }

    /**
     * Only kind 2 prints descriptor fields. idempotent and safe always print false, and null
     * values are left out.
     */
    override fun toString(): String = if (kind == 2) {
        val h = l_2.G(this)
        h.add(fullMethodName, "fullMethodName")
        h.add(type, "type")
        h.addFlag("idempotent", false)
        h.addFlag("safe", false)
        h.addFlag("sampledToLocalTracing", sampledToLocalTracing)
        h.add(requestMarshaller, "requestMarshaller")
        h.add(responseMarshaller, "responseMarshaller")
        h.add(null, "schemaDescriptor")
        h.omitNullValues = true
        h.toString()
    } else {
        super.toString()
    }

}
