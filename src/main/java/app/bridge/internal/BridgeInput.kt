package app.bridge.internal

import app.telnetro.bridge.EngineChannels
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The native end of the bridge: numbers outgoing requests and keeps their pending responses,
 * holds envelopes back until the JavaScript side reports ready, and answers the requests that the
 * JavaScript side sends to the channels.
 *
 * @param injectBridge evaluates the bridge script in the WebView.
 * @param post hands an envelope to the WebView.
 */
internal class BridgeInput(
    private val channels: EngineChannels,
    private val injectBridge: () -> Unit,
    private val post: (NativeBridgeEnvelope) -> Unit,
) : CoroutineScope {
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val pendingResponses = mutableMapOf<Int, CompletableDeferred<NativeBridgeMessage>>()
    private val queued = mutableListOf<NativeBridgeEnvelope>()
    private var nextId = 0
    private var ready = false
    private var injected = false

    val viewChannel get() = channels.viewChannel
    val annotationLayerChannel get() = channels.annotationLayerState
    val syncMediaChannel get() = channels.syncMediaChannel
    val ttsChannel get() = channels.ttsChannel
    val readerPublicationChannel get() = channels.publicationChannel
    val searchChannel get() = channels.searchChannel
    val nativeAudioPlayerChannel get() = channels.nativeAudioPlayerChannel

    init {
        channels.all.forEach { it.bridgeInput = this }
    }

    /** Sends a request; the deferred completes with the JavaScript side's response. */
    fun send(message: NativeBridgeMessage, channelId: NativeBridgeChannelId): Deferred<NativeBridgeMessage> {
        val id = nextId++
        val response = CompletableDeferred<NativeBridgeMessage>()
        pendingResponses[id] = response
        dispatch(NativeBridgeEnvelope(NativeEnvelopeType.REQUEST, id, message, channelId))
        return response
    }

    fun sendMessage(message: NativeBridgeMessage, channelId: NativeBridgeChannelId) = send(message, channelId)

    fun sendAsync(message: NativeBridgeMessage, channelId: NativeBridgeChannelId) = send(message, channelId)

    fun sendRequest(message: NativeBridgeMessage, channelId: NativeBridgeChannelId) = send(message, channelId)

    fun sendNotification(outgoing: NativeBridgeMessage, channelId: NativeBridgeChannelId) {
        dispatch(NativeBridgeEnvelope(NativeEnvelopeType.NOTIFICATION, nextId++, outgoing, channelId))
    }

    private fun dispatch(envelope: NativeBridgeEnvelope) {
        if (ready) {
            post(envelope)
            return
        }
        queued.add(envelope)
        if (!injected) {
            injected = true
            injectBridge()
        }
    }

    /** Runs work that touches the WebView's JavaScript side; callers are on the main thread. */
    fun jsEvalCallback(block: () -> Unit) = block()

    fun onBridgeReady() {
        ready = true
        val waiting = queued.toList()
        queued.clear()
        waiting.forEach(post)
    }

    /**
     * Forgets the JavaScript side (its page is gone): pending requests fail, queued envelopes are
     * dropped and the bridge script is injected again when the next message goes out.
     */
    fun reset() {
        ready = false
        injected = false
        queued.clear()
        val pending = pendingResponses.values.toList()
        pendingResponses.clear()
        pending.forEach { it.completeExceptionally(TelnetroException("The reading system bridge was reset")) }
        channels.all.forEach { it.release() }
    }

    /** Answers a request of the JavaScript side with a success or error envelope of the same id. */
    suspend fun handleRequest(request: NativeBridgeMessage, id: Int) {
        val envelope = try {
            val response = when (request) {
                is RandomAccessDataSourceIncomingRequest -> channels.dataSourceChannel.handleFetch(request)
                is ReaderPublicationIncomingRequest -> channels.publicationChannel.decryptResource(request)
                else -> throw TelnetroException("Unsupported request: ${request.type}")
            }
            NativeBridgeEnvelope(NativeEnvelopeType.RESPONSE_SUCCESS, id, response)
        } catch (exception: Exception) {
            NativeBridgeEnvelope(
                NativeEnvelopeType.RESPONSE_ERROR,
                id,
                NativeBridgeErrorResponse(exception.javaClass.simpleName, exception.message ?: "", null, exception.stackTraceToString())
            )
        }
        dispatch(envelope)
    }
}
