/*
 * Wraps one loaded publication so reader code can work with it, and sends every operation to the
 * reading-system channels using the publicationId from the load response. The init block builds
 * sourcePublication from the response's publication data, then builds the spine of
 * ReaderDocumentImpl objects from the reader data, each linked to a source spine item. Each
 * callback-style method hands its suspend overload to CompatUtils.launchWithCallbacks, with this
 * object as the scope. Each suspend method catches any throwable and returns it as a
 * TelnetroResult.Error through toTelnetroException. The navigation is fetched once and kept in
 * bridgeHandle.
 */
package app.reader

import app.telnetro.bridge.ContentPositionTimelineHandler
import app.telnetro.bridge.ReaderPublicationChannel
import app.telnetro.bridge.SyncMediaHandler
import app.telnetro.bridge.TtsSynthesizerHandler
import app.publication2.EpubPublication
import app.publication2.PdfPublication
import app.navigation.NavigationMapper
import app.reader.content.ContentDocumentData
import app.reader.model.NavigationData
import app.reader.model.NavigationItem
import app.tts.TtsSynthesizerBridge
import app.ids.IdCounter
import app.util.CompatUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.TtsSyncMediaTimelineConfiguration
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.IncorrectNavigationItemPublication
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.SimpleLocatorData
import kotlin.coroutines.CoroutineContext

/**
 * Also acts as its own CoroutineScope, so coroutines launched through the callback wrappers run in
 * this object's context.
 */
internal abstract class ReaderPublicationImpl(
    response: PublicationLoadedResponse,
    internal val readerPublicationChannel: ReaderPublicationChannel,
    internal val ttsChannel: TtsSynthesizerHandler,
    internal val syncMediaChannel: SyncMediaHandler,
    internal val engine: NativeReadingSystemEngine,
      internal val contentPositionTimelineChannel: ContentPositionTimelineHandler,
    val resourceProvider: ResourceProvider?
) : ReaderPublication, CoroutineScope {

    /**
     * Coroutines started with this scope run on the main dispatcher unless a call switches
     * context.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    // The ID of this ReaderPublication, as given in the response.
    internal val publicationId = response.publicationId

    internal val bridge = response.resourceAccessId

    final override val sourcePublication: PublicationWrapper

    final override val spine: List<ReaderDocumentImpl>

    final override val availableSyncMediaFormats: List<SyncMediaFormat>
    final override val defaultLocatorUrl: String
    final override val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit>

    /**
     * Builds the location straight from the given locator, with no channel round trip, unlike the
     * navigation-item path in resolveContentLocation.
     */
    override fun getContentLocation(locator: SimpleLocatorData): ContentLocation {
        return PublicationContentLocation(locator, readerPublicationChannel, this)
    }

    override fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (Double) -> Unit  // Callback for progress.
    ) {
        // This lambda calls the three-argument suspend overload, which delegates to
        // buildTtsSyncMediaTimeline; its result is routed to onSuccess or onError.
        CompatUtils.launchWithCallbacks(
            this, {
                createTtsSyncMediaTimeline(
                    readerDocuments,
                    config,
                    progressCallback
                )
            }, onSuccess, onError
        )
    }

    override fun fetchContentLocation(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (ContentLocation) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        CompatUtils.launchWithCallbacks(this,
            {
              fetchContentLocation(navigationItem) }, onSuccess, onError)
    }

    override fun fetchResourceData(
        resourceUrl: String,
        onSuccess: (ByteArray) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        CompatUtils.launchWithCallbacks(this, {
            fetchResourceData(resourceUrl) }, onSuccess, onError)
    }

    override fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The method reference resolves to the no-argument suspend overload, because that is the
        // shape launchWithCallbacks is given here.
        CompatUtils.launchWithCallbacks(this, this::fetchPublicationNavigation, onSuccess, onError)
    }

    /** The navigation once fetched; content locations resolve navigation references against it. */
    var bridgeHandle: NavigationData? = null

    override suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation> {
        // The fetch and the cache check both run on the main dispatcher. A failed fetch or mapping
        // skips also, so bridgeHandle stays null and the next call tries again.
        return withContext(Dispatchers.Main) {
            try {
                // Any throwable from the channel, including a failed lookup, becomes an Error
                // result instead of propagating.
                // The mapped navigation is kept, so later reference lookups find their items.
                val navigation = bridgeHandle ?: NavigationMapper.map(
                    readerPublicationChannel.fetchPublicationNavigation(publicationId),
                    publicationId
                ).also { bridgeHandle = it }
                TelnetroResult.Success(navigation)
            } catch (error: Throwable) {
                TelnetroResult.Error(error.toTelnetroException())
            }
        }
    }

    internal suspend fun resolveContentLocation(
        navigationItem: ReaderPublicationNavigationItem
    ): TelnetroResult<ContentLocation> {
        return try {
            // Items of any other implementation are rejected, because only NavigationItem carries
            // the index and id the channel needs.
            val navItem = navigationItem as? NavigationItem
                ?: throw InvalidReaderPublicationNavigationItem()

            // The item's index must equal this publication's id. An item taken from another
            // publication's navigation fails here before any channel call.
            if (navItem.index != publicationId) {
                throw IncorrectNavigationItemPublication()
            }

            // The channel turns the item id into a locator, which is then wrapped just as
            // getContentLocation wraps one.
            val locator = readerPublicationChannel.fetchLocatorFromNavigationItem(
                publicationId,
                navItem.id
            )
            TelnetroResult.Success(
                PublicationContentLocation(
                    locator,
                    readerPublicationChannel,
                    this
                )
            )
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    internal suspend fun fetchResourceBytes(resourceUrl: String): TelnetroResult<ByteArray> {
        return try {
            TelnetroResult.Success(readerPublicationChannel.readResourceBytes(publicationId, resourceUrl))
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    internal suspend fun buildTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        configuration: TtsSyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit
    ): TelnetroResult<ChannelSyncMediaTimeline> {
        // map is inline, so the return exits the whole function. A document from another
        // publication ends it with an error before an id is allocated or a synthesizer is added.
        // The order of indexes follows the input; for example, documents at spine positions 0 and
        // 3 give [0, 3], and an empty list sends an empty list.
        val documentIndexes = readerDocuments.map { document ->
            if (document.readerPublication != this) {
                return TelnetroResult.Error(InvalidReaderPublicationException())
            }
            document.indexInSpine
        }

        // Allocate a new request id.
        val callbackId = IdCounter.nextId++

        return try {
            // The id is null when there is no highlight layer, or when the layer is not an
            // AnnotationLayer.
            val highlightLayerId = (configuration.highlightLayer as? AnnotationLayer)?.layerId
            // The synthesizer is registered with the TTS channel first, because its id is part of
            // the create request.
            val synthesizerId = ttsChannel.addSynthesizer(configuration.ttsSynthesizer)
            val createResponse = readerPublicationChannel.createTtsSyncMediaTimeline(
                callbackId,
                publicationId,
                documentIndexes,
                highlightLayerId,
                synthesizerId,
                configuration.rendererOptions,
                configuration.contentTransformOptions,
                progressCallback
            )
            // The synthesizer is bound to its bridge only after the channel has returned the
            // timeline, so a failed create never reaches init.
            configuration.ttsSynthesizer.init(TtsSynthesizerBridge(synthesizerId, ttsChannel))
            TelnetroResult.Success(createResponse)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }.let { result ->
            readerPublicationChannel.pendingCallbacks.remove(callbackId)

            // The callback id has already been dropped from pendingCallbacks on both outcomes,
            // after progress reporting ends. On success, the raw timeline is wrapped with the same
            // callback id and the sync-media channel. An error is rewrapped only to change the
            // result's type parameter.
            when (result) {
                is TelnetroResult.Success -> TelnetroResult.Success(
                    ChannelSyncMediaTimeline(
                        callbackId,
                        result.data.syncMediaTimeline,
                        syncMediaChannel
                    )
                )
                is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * These three suspend overrides only delegate to the internal helpers, which other code in the
     * module can also call directly.
     */
    override suspend fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        configuration: TtsSyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit
    ): TelnetroResult<ChannelSyncMediaTimeline> {
        return buildTtsSyncMediaTimeline(readerDocuments, configuration, progressCallback)
    }

    override suspend fun fetchContentLocation(
        navigationItem: ReaderPublicationNavigationItem
    ): TelnetroResult<ContentLocation> {
        return resolveContentLocation(navigationItem)
    }

    override suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray> {
        return fetchResourceBytes(resourceUrl)
    }

    init {
        // Initializers run in source order, so publicationId and the other fields declared above
        // are already set here. sourcePublication must be assigned before spine, because the spine
        // lookup reads it.
        val publicationData = response.publicationData
        val readerPublicationData = response.readerPublicationData

        // Wrap the publication data of the response as the source publication.
        sourcePublication = PublicationWrapper().apply {
            defaultLayout = publicationData.layout
            // Only EPUB and PDF data are accepted. Any other type throws, so the whole
            // construction fails.
            metadata = when (publicationData) {
                is EpubPublication -> EpubPublicationMetadataImpl(publicationData.metadata)
                is PdfPublication -> AlternatePublicationSource(publicationData.metadata)
                else -> throw IllegalArgumentException("Unknown publication type")
            }
            hashSignature = publicationData.hashSignature
            pageProgressionDirection = publicationData.pageProgressionDirection
            preferredFlowMode = publicationData.preferredFlowMode
            preferredOrientation = publicationData.preferredOrientation
            preferredSyntheticSpreadBehavior = publicationData.preferredSyntheticSpreadBehavior
            spine = publicationData.spine
        }

        // Build a ReaderDocument for every spine item, linked to its
        // source content document.
        spine = readerPublicationData.spine.map { readerDocumentData ->
            val sourcePublicationDocument =
                sourcePublication.getSpine()[readerDocumentData.sourceContentDocumentIndexInSpine] as ContentDocumentData

            // Each reader document is linked to the source spine item at its
            // sourceContentDocumentIndexInSpine; an index of 2 selects the third source item. An
            // index out of range, or an item that is not ContentDocumentData, throws during
            // construction.
            ReaderDocumentImpl(
                this,
                readerDocumentData,
                sourcePublicationDocument,
                readerPublicationChannel
            )
        }

        // These values are copied from the reader data unchanged and exposed as the interface's
        // read-only properties.
        availableSyncMediaFormats = readerPublicationData.availableSyncMediaFormats
        defaultLocatorUrl = readerPublicationData.defaultLocatorUrl
        availableContentPositionTimelineUnits = readerPublicationData.availableContentPositionTimelineUnits
    }
}
