/*
 * Carries reader-publication operations between native code and the web client over one bridge
 * channel. Most methods build a ReaderPublicationOutgoingRequest, send it through bridgeInput with
 * the READER_PUBLICATION channel id, and suspend until the reply arrives. They then cast the reply
 * to the matching incoming response type and return either the whole response or one field of it.
 * decryptResource works the other way: it answers a decryption request synchronously, using
 * encryption methods found through publicationRegistry. The timeline creation methods register
 * progress callbacks in the shared pendingCallbacks map before sending, and readResourceBytes
 * assembles a resource from a chain of stream replies, writing each one on the IO dispatcher.
 */
package app.telnetro.bridge

import android.util.Base64
import app.reader.EpubReaderPublicationImpl
import app.reader.NativeReadingSystemEngine
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationStorageEntry
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import com.telnetro.readingsystem.exception.DecryptionFailException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import locator.SimpleLocatorData
import syncmedia.options.SyncMediaTtsContentBlockRendererOptions
import syncmedia.options.SyncMediaTtsTimelineContentTransformationOptions

/**
 * ioDispatcher defaults to Dispatchers.IO and is used only to write resource stream replies into
 * the output buffer, so a caller can pass another dispatcher to run those writes elsewhere.
 */
internal class ReaderPublicationChannel(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BridgeHandler(), CoroutineScope {
    /**
     * Only decryptResource reads this field; while it is null, every decryption request ends in
     * DecryptionFailException, because the lookup chain yields no method.
     */
    var publicationRegistry : NativeReadingSystemEngine? = null
    /**
     * Passed as the second argument of every bridgeInput.send in this class, so all requests here
     * travel on the reader-publication channel.
     */
    val channelId: NativeBridgeChannelId = NativeBridgeChannelId.READER_PUBLICATION
    /**
     * Parent job for coroutines started in this scope: because it is a SupervisorJob, one failing
     * child does not cancel its siblings or the scope, while cancelling this job cancels them all.
     */
    private val channelScope = SupervisorJob()
    /**
     * Coroutines launched on this scope start on the main dispatcher; the suspend methods below do
     * not use this context but run in their caller's, switching only for stream writes.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + channelScope

    /**
     * Maps each timeline being created to its progress callback; the progress notifications name
     * the timeline. It is written by all four create methods.
     */
    val pendingCallbacks = mutableMapOf<PositionTimelineId, ProgressCallback>()

    /**
     * The request's base64 payload is decoded, decrypted with the publication's encryption method
     * of the requested name, and encoded back to base64 in the response. The lookup goes from
     * publicationRegistry through its registry's publications by id, a cast to
     * EpubReaderPublicationImpl, and encryptionMethodsByName. A miss at any step leaves method
     * null and ends in DecryptionFailException; for example, a publication that is not an
     * EpubReaderPublicationImpl, or an unknown method name, both fail that way.
     */
    @Throws(DecryptionFailException::class)
    fun decryptResource(request: ReaderPublicationIncomingRequest): ReaderPublicationOutgoingResponse.DecryptResource {
        // A request of any other type is rejected with NoWhenBranchMatchedException, not
        // DecryptionFailException.
        if (request !is ReaderPublicationIncomingRequest.DecryptResource) {
            throw NoWhenBranchMatchedException()
        }

        val publication =
            this.publicationRegistry?.registry?.publications?.get(request.publicationId)
        // as? yields null rather than throwing for any other publication class, so such
        // publications fall through to the failure path below.
        val epubPublicationImpl = publication as? EpubReaderPublicationImpl
        val method =
            epubPublicationImpl?.encryptionMethodsByName?.get(request.encryptionMethodName)

        val decryptedBytes = if (method != null) {
            // Decoding happens only after a method is found. Malformed base64 makes Base64.decode
            // throw IllegalArgumentException, which escapes as is instead of becoming
            // DecryptionFailException.
            val decodedBytes = Base64.decode(request.base64, 2)
            // resourceMetadata and quabeTecInfo come from the request and are handed to the method
            // unchanged.
            method.decrypt(
                decodedBytes,
                request.resourceMetadata,
                request.quabeTecInfo
            )
        } else {
            null
        }

        return if (decryptedBytes != null) {
            // Encoded with the same flag value that was used for decoding above, so the reply uses
            // the same Base64 layout as the request.
            val decryptedBase64 = Base64.encodeToString(decryptedBytes, 2)
            ReaderPublicationOutgoingResponse.DecryptResource(
                base64 = decryptedBase64
            )
        } else {
            throw DecryptionFailException()
        }
    }

    /**
     * Like every outgoing method below, it sends the request, suspends on await until the web side
     * answers, and casts the reply with as; a reply of another type throws ClassCastException. The
     * run block's last expression, publicationNavigation, becomes the inferred return value.
     */
    suspend fun fetchPublicationNavigation(
        publicationId: ReaderPublicationId,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.Navigation(
            publicationId = publicationId,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.Navigation

        typedResponse.publicationNavigation
    }

    /**
     * Returns the whole response rather than one field, so the caller picks the parts it needs;
     * timelineId tells the web side which timeline to use for the positions.
     */
    suspend fun fetchPublicationNavigationWithTimelinePositions(
        publicationId: ReaderPublicationId,
        timelineId: PositionTimelineId,
    ): ReaderPublicationIncomingResponse.FetchPublicationNavigationWithTimelinePositions {
        val request = ReaderPublicationOutgoingRequest.FetchPublicationNavigationWithTimelinePositions(
            publicationId = publicationId,
            timelineId = timelineId,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.FetchPublicationNavigationWithTimelinePositions

        return typedResponse
    }

    /**
     * The SimpleLocatorData is wrapped in WebClientLocation.Locator, as in the other location
     * methods that take SimpleLocatorData, and the reply's result field is returned.
     */
    suspend fun locationTextContent(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationTextContent(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationTextContent

        typedResponse.result
    }

    /**
     * locator is wrapped, while otherLocation is already a WebClientLocation and is sent as given,
     * so the second operand may be any WebClientLocation, not only a Locator.
     */
    suspend fun locationIntersects(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        otherLocation: WebClientLocation,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationIntersects(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            otherLocation = otherLocation,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationIntersects

        typedResponse.result
    }

    suspend fun locationCollapseToEnd(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationCollapseToEnd(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationCollapseToEnd

        typedResponse.result
    }

    /**
     * length is forwarded without any check, so a zero or negative value reaches the web side as
     * given.
     */
    suspend fun locationTextContentAfter(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        length: Int,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationTextContentAfter(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            length = length,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationTextContentAfter

        typedResponse.result
    }

    /**
     * locationIsBefore and locationIsAfter send separate request types; neither is computed here
     * by swapping the operands of the other.
     */
    suspend fun locationIsBefore(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        otherLocation: WebClientLocation,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationIsBefore(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            otherLocation = otherLocation,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationIsBefore

        typedResponse.result
    }

    suspend fun locationIsAfter(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        otherLocation: WebClientLocation,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationIsAfter(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            otherLocation = otherLocation,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationIsAfter

        typedResponse.result
    }

    suspend fun locationContains(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        otherLocation: WebClientLocation
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationContains(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            otherLocation = otherLocation,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationContains

        typedResponse.result
    }

    suspend fun locationCollapseToStart(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationCollapseToStart(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationCollapseToStart

        typedResponse.result
    }

    /**
     * Returns readerDocumentIndexes from the reply rather than a result field.
     */
    suspend fun locationFetchReaderDocuments(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationFetchReaderDocuments(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationFetchReaderDocuments

        typedResponse.readerDocumentIndexes
    }

    /**
     * baseHref may be null and is then sent as null; the whole response is returned to the caller.
     */
    suspend fun epubFetchLocatorFromHref(
        publicationId: ReaderPublicationId,
        href: String,
        baseHref: String?,
    ): ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref {
        val request = ReaderPublicationOutgoingRequest.EpubFetchLocatorFromHref(
            publicationId = publicationId,
            href = href,
            baseHref = baseHref,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref

        return typedResponse
    }

    /**
     * Returns the locator field of the reply for the given document index.
     */
    suspend fun fetchLocatorForEntireDocument(
        publicationId: ReaderPublicationId,
        readerDocumentIndex: ReaderDocumentIndex,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.FetchLocatorForEntireDocument(
            publicationId = publicationId,
            readerDocumentIndex = readerDocumentIndex,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.FetchLocatorForEntireDocument

        typedResponse.locator
    }

    suspend fun fetchLocatorFromNavigationItem(
        publicationId: ReaderPublicationId,
        navigationItemId: NavigationItemId,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.FetchLocatorFromNavigationItem(
            publicationId = publicationId,
            navigationItemId = navigationItemId,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.FetchLocatorFromNavigationItem

        typedResponse.locator
    }

    /**
     * fetchOptions goes into the request's options field unchanged.
     */
    suspend fun fetchNavigationItemReferences(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        fetchOptions: FetchNavigationItemReferencesOptions,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.FetchNavigationItemReferences(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            options = fetchOptions,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.FetchNavigationItemReferences

        typedResponse.result
    }

    suspend fun fetchContentBlockTree(
        publicationId: ReaderPublicationId,
        readerDocumentIndex: ReaderDocumentIndex,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.FetchContentBlockTree(
            publicationId = publicationId,
            readerDocumentIndex = readerDocumentIndex,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.FetchContentBlockTree

        typedResponse.contentBlocks
    }

    /**
     * Unlike the other location methods, this one takes a WebClientLocation.Locator that is
     * already built and sends it as is, so callers holding SimpleLocatorData must wrap it first.
     */
    suspend fun locationFetchContentBlockTargets(
        publicationId: ReaderPublicationId,
        locator: WebClientLocation.Locator,
        mode: ContentBlockTargetFetchMode,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationFetchContentBlockTargets(
            publicationId = publicationId,
            locator = locator,
            mode = mode,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationFetchContentBlockTargets

        typedResponse.contentBlockTargets
    }

    suspend fun locationCreateRange(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        otherLocation: WebClientLocation,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationCreateRange(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            otherLocation = otherLocation,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationCreateRange

        typedResponse.result
    }

    suspend fun locationEquals(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        otherLocation: WebClientLocation,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationEquals(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            otherLocation = otherLocation,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationEquals

        typedResponse.result
    }

    /**
     * As in locationTextContentAfter, length is sent unchecked.
     */
    suspend fun locationTextContentBefore(
        publicationId: ReaderPublicationId,
        locator: SimpleLocatorData,
        length: Int,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.LocationTextContentBefore(
            publicationId = publicationId,
            locator = WebClientLocation.Locator(locator),
            length = length,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.LocationTextContentBefore

        typedResponse.result
    }

    /**
     * contentBlock, rangeStart and length are forwarded as given; no bounds are checked here.
     */
    suspend fun fetchLocatorFromContentBlock(
        publicationId: ReaderPublicationId,
        readerDocumentIndex: ReaderDocumentIndex,
        contentBlock: Int,
        rangeStart: Int,
        length: Int,
    ) = run {
        val request = ReaderPublicationOutgoingRequest.FetchLocatorFromContentBlock(
            publicationId = publicationId,
            readerDocumentIndex = readerDocumentIndex,
            contentBlock = contentBlock,
            rangeStart = rangeStart,
            length = length,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.FetchLocatorFromContentBlock

        typedResponse.locator
    }

    /**
     * A null options value is sent as null. Registering a callback for an id that is already in
     * pendingCallbacks replaces the earlier callback, while a null callback leaves any earlier
     * entry in place.
     */
    suspend fun createEpubContentPositionTimeline(
        timelineId: PositionTimelineId,
        publicationId: ReaderPublicationId,
        readerDocumentIndices: List<ReaderDocumentIndex>,
        options: EpubContentPositionTimelineOptions?,
        progressCallback: ProgressCallback?,
    ): ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline {
        // The callback is stored under the timeline id before the request is sent, so it is in
        // place for the whole time the reply is awaited; the caller removes it when done.
        progressCallback?.let { pendingCallbacks[timelineId] = it }

        val request = ReaderPublicationOutgoingRequest.CreateEpubContentPositionTimeline(
            publicationId = publicationId,
            positionTimelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndices,
            options = options,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline

        return typedResponse
    }

    /**
     * Same flow as the EPUB variant, but without options; the callback is stored under the id
     * parameter.
     */
    suspend fun createPdfContentPositionTimeline(
        id: PositionTimelineId,
        publicationId: ReaderPublicationId,
        documentIndexes: List<ReaderDocumentIndex>,
        progressCallback: ProgressCallback?,
    ): ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline {
        progressCallback?.let { pendingCallbacks[id] = it }

        val request = ReaderPublicationOutgoingRequest.CreatePdfContentPositionTimeline(
            publicationId = publicationId,
            positionTimelineId = id,
            readerDocumentIndexes = documentIndexes,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline

        return typedResponse
    }

    /**
     * Of the configuration, only audioRendererOptions goes into the request; nothing else from it
     * is sent. The callback shares the pendingCallbacks map with the position timelines and is
     * keyed by the sync media timeline id.
     */
    suspend fun createEpubSyncMediaTimeline(
        timelineId: SyncMediaTimelineId,
        publicationId: ReaderPublicationId,
        readerDocumentIndexes: List<ReaderDocumentIndex>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        progressCallback: ProgressCallback?,
    ): ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline {
        progressCallback?.let { pendingCallbacks[timelineId] = it }

        val request = ReaderPublicationOutgoingRequest.CreateEpubSyncMediaTimeline(
            publicationId = publicationId,
            syncMediaTimelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndexes,
            audioRendererOptions = configuration.audioRendererOptions,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline

        return typedResponse
    }

    /**
     * ttsSynthesizerId and both option objects are passed through unchanged; the callback is
     * registered before sending, as in the other create methods.
     */
    suspend fun createTtsSyncMediaTimeline(
        timelineId: SyncMediaTimelineId,
        publicationId: ReaderPublicationId,
        readerDocumentIndexes: List<ReaderDocumentIndex>,
        highlightLayerId: Int?,
        ttsSynthesizerId: Int,
        rendererOptions: SyncMediaTtsContentBlockRendererOptions,
        transformationOptions: SyncMediaTtsTimelineContentTransformationOptions,
        progressCallback: ProgressCallback?,
    ): ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline {
        progressCallback?.let { pendingCallbacks[timelineId] = it }

        // highlightLayerId may be null (no highlight layer) and is passed on unchanged.
        val request = ReaderPublicationOutgoingRequest.CreateTtsSyncMediaTimeline(
            publicationId = publicationId,
            syncMediaTimelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndexes,
            highlightLayerId = highlightLayerId,
            ttsSynthesizerId = ttsSynthesizerId,
            rendererOptions = rendererOptions,
            transformationOptions = transformationOptions,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline

        return typedResponse
    }

    /**
     * Reads a resource through a chain of stream replies into one in-memory buffer. The
     * ResourceStreamStart reply is written first; if it is not done, pumpResourceStream requests
     * further replies until one is marked done. Example: a resource sent in three parts gives
     * start (done false), next (done false) and next (done true); all three are written in that
     * order, and toByteArray returns them joined. If the start reply is already done, no
     * ResourceStreamNext request is sent.
     */
    suspend fun readResourceBytes(
        publicationId: ReaderPublicationId,
        path: String,
    ): ByteArray {
        val request = ReaderPublicationOutgoingRequest.ResourceStreamStart(
            publicationId = publicationId,
            path = path,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.ResourceStreamStart

        // The whole resource is held in memory here, so the buffer grows with the size of the
        // resource.
        val outputStream = ByteArrayOutputStream()

        // The start reply is written on ioDispatcher, and the method suspends until that write
        // finishes, so later replies are always appended after it.
        withContext(ioDispatcher) {
            ResourceStreamStartWriter(outputStream, typedResponse, null).invokeSuspend(Unit)
        }

        // The done flag of the start reply alone decides whether any ResourceStreamNext request is
        // made; its streamId names the stream for those requests.
        if (!typedResponse.done) {
            pumpResourceStream(
                streamId = typedResponse.streamId,
                outputStream = outputStream,
            )
        }

        return outputStream.toByteArray()
    }

    /**
     * Fetches one reply, writes it, and repeats until a reply is done. The done check comes after
     * the write, so the contents of the final reply are still appended. tailrec lets the compiler
     * turn the self-call into a loop, so a long chain of replies does not deepen the stack.
     */
    tailrec suspend fun pumpResourceStream(
        streamId: ResourceStreamId,
        outputStream: ByteArrayOutputStream
    ) {
        // The request runs in the caller's context; only the write below switches to ioDispatcher.
        val next = resourceStreamNext(streamId)

        withContext(ioDispatcher) {
            ResourceStreamNextWriter(next, outputStream, null).invokeSuspend(Unit)
        }

        if (next.done) {
            return
        }

        return pumpResourceStream(streamId, outputStream)
    }

    /**
     * The request carries only the stream id, with no publication id; the whole reply is returned
     * so that the caller can read its done flag.
     */
    suspend fun resourceStreamNext(
        streamId: ResourceStreamId,
    ): ReaderPublicationIncomingResponse.ResourceStreamNext {
        val request = ReaderPublicationOutgoingRequest.ResourceStreamNext(
            streamId = streamId,
        )

        val response = bridgeInput.send(request, channelId)
        val typedResponse = response.await() as ReaderPublicationIncomingResponse.ResourceStreamNext

        return typedResponse
    }

    /**
     * items are sent as changeSet and replace as replaceAll. The result is the StorageSetItems
     * response on success, or Unit when any other Exception is thrown, including a
     * ClassCastException from a reply of the wrong type, so callers must check the type of the Any
     * they receive.
     */
    suspend fun storageSetItems(
        publicationId: ReaderPublicationId,
        area: ReaderPublicationStorageAreaType,
        items: List<ReaderPublicationStorageEntry>,
        replace: Boolean,
    ): Any {
        try {
            val request = ReaderPublicationOutgoingRequest.StorageSetItems(
                publicationId = publicationId,
                storageAreaType = area,
                changeSet = items,
                replaceAll = replace,
            )

            val response = bridgeInput.send(request, channelId)
            val typedResponse = response.await() as ReaderPublicationIncomingResponse.StorageSetItems

            return typedResponse
        } catch (error: Exception) {
            // Failures while storing items are ignored; cancellation is passed on.
            if (error is CancellationException) throw error
        }
        // Reached only after a caught failure that was not a cancellation.
        return Unit
    }
}
