/*
 * Implements the reading-system engine by keeping local registries of data sources, resource
 * providers, publications and sync media players, and sending matching notifications to the native
 * side over the engine channels. Loads run in three stages: register the source under a fresh id,
 * ask the load channel to parse it, then wrap the result in a publication object and register it.
 * A failure removes the registered source again, and a success starts a license session in the
 * background. Sync media players are either created from a timeline or converted from a live audio
 * player, which takes over that player's playback state and service delegate.
 */
package app.reader

import app.telnetro.bridge.SyncMediaAssetInfo

import app.util.launchWithCallbacks
import app.util.launchWithFunctionCallback
import app.audio.AudioPlayerImpl
import app.audio.BaseAudioTimeline
import app.audio.bridge.SyncMediaPlayerWrapper
import app.auth.DocumentSearchEngine
import app.telnetro.bridge.EngineChannels
import app.crypto.LicenseManager
import app.diagnostics.LoadTiming
import app.encryption.IdpfFontObfuscation
import app.publication2.EpubPublication
import app.resource.encrypted.DecryptingResourceProvider
import app.ids.IdCounter
import app.util.CompatUtils
import app.zip.ZipResourceProviderOptions
import app.zip.ChunkMap
import app.zip2.ZipStreamResourceProvider
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerOutgoingNotification
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingNotification
import com.telnetro.readingsystem.audio.AudioReadingSystemEngine
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.Publication
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import com.telnetro.readingsystem.search.ReaderDocumentSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

/**
 * Only objects this class created are accepted back: timelines, players and publications of other
 * types cause an IllegalArgumentException instead of an error result.
 */
class NativeReadingSystemEngine internal constructor(
    internal val registry: EngineRegistry,
    private val channels: EngineChannels,
    internal val licenseManager: LicenseManager
) : CoroutineScope, ReadingSystemEngine {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this forwarder
     * exists before the following init block adds it to the license manager's listeners.
     */
    internal val licenseListener = LicenseEventForwarder(this)

    /**
     * Makes this engine the handler on the data source, publication and sync media channels, so
     * calls coming from the native side reach its registries.
     */
    init {
        channels.dataSourceChannel.dataSources = this
        channels.publicationChannel.publicationRegistry = this
        channels.syncMediaChannel.session = this
        licenseManager.listeners.add(licenseListener)
    }

    /**
     * A SupervisorJob as the parent means a failing child coroutine, such as one license session
     * start, does not cancel the other coroutines launched from this engine.
     */
    private val scope = SupervisorJob()

    /**
     * An ArrayList with no duplicate check, so a listener added twice is called twice per event.
     */
    private val licenseEventListeners = ArrayList<OnLicenseEventListener>()

    private val publicationChannel = channels.publicationChannel

    private val loadChannel = channels.loadChannel

    private val readerView =
        ReaderViewImpl(
            channels.viewChannel,
            channels.annotationLayerState,
            this,
            licenseManager
        )

    private val documentSearch: ReaderDocumentSearch

    /**
     * The search engine is both handed out by getReaderDocumentSearch and set as the search
     * channel's bridge, so both refer to the same instance.
     */
    init {
        val search = DocumentSearchEngine(channels.searchChannel)
        channels.searchChannel.bridge = search
        documentSearch = search
    }

    /**
     * Every launch and launchWithCallbacks in this class runs on the main dispatcher under the
     * supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope

    override fun addOnLicenseEventListener(listener: OnLicenseEventListener) {
        licenseEventListeners.add(listener)
    }

    /**
     * Routes the event by ordinal: 18 goes to blocked, 19 to continued, 20 to offline, 21 to
     * pending and 22 to started, and every other ordinal is dropped. Listeners are called in the
     * order they were added, on the calling thread.
     */
    fun dispatchLicenseEvent(licenseEngineEventData: LicenseEngineEventData) {
        // Ordinals of the license reading-session event types
        when (licenseEngineEventData.type.ordinal) {
            18 -> for (listener in licenseEventListeners) {
                listener.onLicenseReadingSessionBlocked(licenseEngineEventData)
            }

            19 -> for (listener in licenseEventListeners) {
                listener.onLicenseReadingSessionContinued(licenseEngineEventData)
            }

            20 -> for (listener in licenseEventListeners) {
                listener.onLicenseReadingSessionOffline(licenseEngineEventData)
            }

            21 -> for (listener in licenseEventListeners) {
                listener.onLicenseReadingSessionPending(licenseEngineEventData)
            }

            22 -> for (listener in licenseEventListeners) {
                listener.onLicenseReadingSessionStarted(licenseEngineEventData)
            }

            else -> {}
        }
    }

    /**
     * Creates a player on a timeline that this engine produced. The native side is notified before
     * the player is put in the registry, and the result is always Success. An unsupported timeline
     * throws instead of returning an Error.
     */
    override fun createSyncMediaPlayer(
        timeline: SyncMediaTimeline,
        options: SyncMediaPlayerInitOptions
    ): TelnetroResult<SyncMediaPlayer> {
        val cast = timeline as? ChannelSyncMediaTimeline
            ?: throw IllegalArgumentException("Timeline instance was not created by this ReadingSystem")

        val player = SyncMediaPlayerImpl(cast, options, channels.syncMediaChannel)

        loadChannel.bridgeInput.sendNotification(
            ReadingSystemEngineOutgoingNotification.CreateSyncMediaPlayer(
                player.options,
                player.id,
                player.timeline.timelineId
            ),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE
        )

        registry.syncMediaPlayers[player.id] = player

        return TelnetroResult.Success(player)
    }

    /**
     * If the active audio player's service currently plays through a wrapper around this player,
     * the service state is updated from the player and the native audio channel's player is
     * cleared before the sync player is torn down. This keeps audio control from pointing at a
     * destroyed player.
     */
    override fun destroySyncMediaPlayer(player: SyncMediaPlayer) {
        val imp = player as? SyncMediaPlayerImpl
            ?: throw IllegalArgumentException("Player was not created by this ReadingSystem")

        val audioPlayer = AudioReadingSystemEngine.activeAudioPlayer as AudioPlayerImpl?
        val audioController = audioPlayer?.service

        if ((audioController?.audioPlayerDelegate as? SyncMediaPlayerWrapper)?.player == imp) {
            audioController?.updateFromPlayer(imp)
            channels.nativeAudioPlayerChannel.player = null
        }

        // Marked destroyed before it is removed from the registry and before the native side is
        // told to release it.
        imp.destroyed = true

        registry.syncMediaPlayers.remove(imp.id)

        loadChannel.bridgeInput.sendNotification(
            ReadingSystemEngineOutgoingNotification.DestroySyncMediaPlayer(imp.id),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE
        )
    }

    /**
     * Registers the data source only while the native side reads the archive layout, then builds a
     * stream resource provider from the returned chunk map. The registry entry is removed on both
     * success and error, so the source is never left registered after this call.
     */
    override suspend fun createZipResourceProvider(
        dataSource: RandomAccessDataSource,
        zipResourceProviderOptions: ZipResourceProviderOptions
    ): TelnetroResult<ResourceProvider> {
        // The -1 placeholder gives the error branch an id to remove even when the failure happens
        // before a real id is assigned.
        var realId = DataSourceId(-1)

        val result = runCatching<TelnetroResult<ChunkMap>> {
            // Ids come from the registry's shared counter. For example, nextId 7 gives
            // DataSourceId(7) and leaves the counter at 8.
            val dataSourceId = registry.nextId
            registry.nextId = dataSourceId + 1
            val id = DataSourceId(dataSourceId)

            registry.dataSources[id] = dataSource
            realId = id

            val zipArchiveInformation =
                channels.resourceProviderChannel.fetchZipArchiveInformation(
                    dataSourceId,
                    dataSource.size,
                    zipResourceProviderOptions
                )

            TelnetroResult.Success(zipArchiveInformation)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

        return when (result) {
            is TelnetroResult.Success<ChunkMap> -> {
                registry.dataSources.remove(realId)

                // The resource provider reads straight from the data source using the chunk map,
                // and its cache size is taken from the options.
                val resourceProvider = ZipStreamResourceProvider(
                    dataSource,
                    result.data,
                    zipResourceProviderOptions.chunkCacheSize,
                    emptyMap()
                )

                TelnetroResult.Success(resourceProvider)
            }

            is TelnetroResult.Error -> {
                registry.dataSources.remove(realId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    override fun getReaderDocumentSearch() = documentSearch

    override val readerPublications: List<ReaderPublication> get() = registry.publications.values.toList()

    override fun getReaderView(): ReaderView = readerView

    override val syncMediaPlayers: List<SyncMediaPlayer> get() = registry.syncMediaPlayers.values.toList()

    /**
     * With the native resource provider enabled, the EPUB is opened in-process as a ZIP, and the
     * hash of the archive signature becomes the publication's signature. Otherwise the native side
     * reads it through a registered data source.
     */
    override suspend fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<EpubReaderPublication> {
        return if (TelnetroReaderFramework.useNativeResourceProvider) {
            // The start time is set here, so the call below passes false to keep it from being
            // reset.
            LoadTiming.loadStartTimeMs = Calendar.getInstance().timeInMillis

            // ZipResourceProvider.create can throw, and its exception is converted into an Error
            // result that is returned unchanged.
            val providerResult = try {
                TelnetroResult.Success(ZipResourceProvider.create(config.publicationDataSource, config.zipResourceProviderOptions))
            } catch (e: Exception) {
                TelnetroResult.Error(e.toTelnetroException())
            }

            when (providerResult) {
                is TelnetroResult.Success -> {
                    loadEpubFromResourceProvider(
                        EpubResourceProviderLoadConfig(
                            providerResult.data,
                            config.readingSessionOptions, config.readerPublicationOptions,
                            providerResult.data.zipArchiveInformation.signature.sha1Hash, config.encryptionMethods,
                        ),
                        false
                    )
                }

                is TelnetroResult.Error -> {
                    providerResult
                }
            }
        } else {
            loadEpubFromDataSource(config)
        }
    }

    /**
     * A provider supplied by the caller starts its own load timing.
     */
    override suspend fun loadEpub(config: EpubResourceProviderLoadConfig) = loadEpubFromResourceProvider(config, true)

    /**
     * The data source stays registered for the life of the publication, because the native side
     * keeps reading through it. unloadPublication removes it again.
     */
    private suspend fun loadEpubFromDataSource(
        config: EpubRandomAccessDataSourceLoadConfig
    ): TelnetroResult<EpubReaderPublication> {
        var realId = DataSourceId(-1)

        val result = runCatching {
            val publicationDataSource = config.publicationDataSource
            val id = DataSourceId(registry.nextId++)

            registry.dataSources[id] = publicationDataSource
            realId = id

            LoadTiming.loadStartTimeMs = Calendar.getInstance().timeInMillis

            val loadResult = loadChannel.loadEpub(realId, config)
            val readerPublication = EpubReaderPublicationImpl(
                loadResult,
                config.readerPublicationOptions,
                config.encryptionMethods,
                publicationChannel,
                this,
                channels.syncMediaChannel,
                channels.ttsChannel,
                channels.contentPositionChannel
            )

            // Registered before the license session starts, so the publication is already listed
            // when license events arrive.
            registry.registerPublication(readerPublication, config.readingSessionOptions)

            if (TelnetroReaderFramework.diagnosticsEnabled && LoadTiming.loadStartTimeMs != 0L) {
                Calendar.getInstance().timeInMillis
            }

            // Resetting the start time to 0 marks that no load is being timed, which the
            // diagnostics check tests for.
            LoadTiming.loadStartTimeMs = 0L

            TelnetroResult.Success(readerPublication)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

        // The license session is launched and not awaited, so the publication is returned before
        // the session has started. Its outcome arrives later as license events.
        return when (result) {
            is TelnetroResult.Success -> {
                val readingSessionOptions = config.readingSessionOptions
                // The cast assumes that every successfully loaded publication has a Publication as
                // its source. A different type would throw outside runCatching.
                val hashSignature = (result.data.sourcePublication as Publication).hashSignature
                launch { licenseManager.startSession(readingSessionOptions, hashSignature) }
                TelnetroResult.Success(result.data)
            }

            is TelnetroResult.Error -> {
                // Only the data source entry is removed on failure. registerPublication is the
                // last call in the block that can throw, so a failure should happen before the
                // publication is registered.
                registry.dataSources.remove(realId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * measureLoadTime is false only when a caller has already set the start time. Otherwise this
     * method records it.
     */
    internal suspend fun loadEpubFromResourceProvider(
        config: EpubResourceProviderLoadConfig,
        measureLoadTime: Boolean
    ): TelnetroResult<EpubReaderPublication> {
        var realId = ResourceProviderId(-1)

        val result = runCatching {
            val resourceProvider = config.resourceProvider
            val id = ResourceProviderId(registry.nextId++)

            registry.resourceProviders[id] = resourceProvider
            realId = id

            if (measureLoadTime) {
                LoadTiming.loadStartTimeMs = Calendar.getInstance().timeInMillis
            }

            val loadResult = loadChannel.loadEpubWithResourceProvider(realId, config)

            val encryptionMethods = config.encryptionMethods.toMutableList()
            val uniqueIdentifier = (loadResult.publicationData as? EpubPublication)
                ?.metadata
                ?.uniqueIdentifier
                ?.content
                ?.text
            if (uniqueIdentifier != null) {
                encryptionMethods.add(IdpfFontObfuscation(uniqueIdentifier))
            }

            // Encrypted resources are read through a decrypting provider registered under the same id
            if (encryptionMethods.isNotEmpty()) {
                // The decorated provider replaces the registered entry only after the native load
                // has returned, so the load step reads through the plain provider. Later resource
                // reads through this id go through decryption.
                registry.resourceProviders[realId] = DecryptingResourceProvider(
                    loadResult.encryptionEntries,
                    ArrayList(encryptionMethods),
                    config.resourceProvider
                )
            }

            // The publication gets an empty list of encryption methods and the plain provider,
            // since decryption for bridge reads is handled by the registry entry above.
            val readerPublication = EpubReaderPublicationImpl(
                loadResult,
                config.readerPublicationOptions,
                emptyList(),
                publicationChannel,
                this,
                channels.syncMediaChannel,
                channels.ttsChannel,
                channels.contentPositionChannel,
                config.resourceProvider
            )

            registry.registerPublication(readerPublication, config.readingSessionOptions)

            if (TelnetroReaderFramework.diagnosticsEnabled && LoadTiming.loadStartTimeMs != 0L) {
                Calendar.getInstance().timeInMillis
            }

            LoadTiming.loadStartTimeMs = 0L

            TelnetroResult.Success(readerPublication)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

        return when (result) {
            is TelnetroResult.Success -> {
                val readingSessionOptions = config.readingSessionOptions
                val hashSignature = (result.data.sourcePublication as Publication).hashSignature
                launch { licenseManager.startSession(readingSessionOptions, hashSignature) }
                TelnetroResult.Success(result.data)
            }

            is TelnetroResult.Error -> {
                // Removing by id also removes a decrypting provider that was put in place of the
                // original one.
                registry.resourceProviders.remove(realId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * The callback overloads run the suspend versions in this engine's main-thread scope and
     * deliver the Success data or the Error exception to the matching callback.
     */
    override fun loadEpub(
        config: EpubRandomAccessDataSourceLoadConfig,
        onSuccess: (EpubReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { loadEpub(config) }, onSuccess, onError)
    }

    override fun loadEpub(
        config: EpubResourceProviderLoadConfig,
        onSuccess: (EpubReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { loadEpub(config) }, onSuccess, onError)
    }

    override fun createZipResourceProvider(
        dataSource: RandomAccessDataSource,
        zipResourceProviderOptions: ZipResourceProviderOptions,
        onSuccess: (ResourceProvider) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            this,
            { createZipResourceProvider(dataSource, zipResourceProviderOptions) },
            onSuccess,
            onError
        )
    }

    /**
     * Follows the same register, load, wrap and register flow as the EPUB data source path, but no
     * encryption handling applies.
     */
    override suspend fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig): TelnetroResult<PdfReaderPublication> {
        var realId = DataSourceId(-1)

        val result = runCatching {
            val publicationDataSource = config.publicationDataSource
            val id = DataSourceId(registry.nextId++)

            registry.dataSources[id] = publicationDataSource
            realId = id

            LoadTiming.loadStartTimeMs = Calendar.getInstance().timeInMillis

            val loadResult = loadChannel.loadPdf(realId, config)
            val readerPublication = PdfReaderPublicationImpl(
                loadResult,
                config.readerPublicationOptions,
                publicationChannel,
                channels.ttsChannel,
                channels.syncMediaChannel,
                this,
                channels.contentPositionChannel
            )

            // Registered under the session options so that the publication is listed before the
            // license session launched below begins.
            registry.registerPublication(readerPublication, config.readingSessionOptions)

            if (TelnetroReaderFramework.diagnosticsEnabled && LoadTiming.loadStartTimeMs != 0L) {
                Calendar.getInstance().timeInMillis
            }

            LoadTiming.loadStartTimeMs = 0L

            TelnetroResult.Success(readerPublication)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

        return when (result) {
            is TelnetroResult.Success -> {
                val readingSessionOptions = config.readingSessionOptions
                val hashSignature = (result.data.sourcePublication as Publication).hashSignature
                launch { licenseManager.startSession(readingSessionOptions, hashSignature) }
                TelnetroResult.Success(result.data)
            }

            is TelnetroResult.Error -> {
                // A failed load removes only the data source. The counter value consumed for its
                // id is not reused.
                registry.dataSources.remove(realId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    override fun loadPdf(
        config: PdfRandomAccessDataSourceLoadConfig,
        onSuccess: (PdfReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { loadPdf(config) }, onSuccess, onError)
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    override fun removeOnLicenseEventListener(listener: OnLicenseEventListener) {
        licenseEventListeners.remove(listener)
    }

    /**
     * Unloading a publication that is no longer registered returns quietly, so a repeated unload
     * does nothing. A publication from another engine throws.
     */
    override fun unloadPublication(readerPublication: ReaderPublication) {
        val impl = readerPublication as? ReaderPublicationImpl

        if (impl == null || impl.engine != this) {
            throw IllegalArgumentException("Reader publication was not created by this instance of ReadingSystemEngine!")
        } else {
            if (!registry.publications.containsValue(impl)) {
                return
            }

            // A publication that the reader view still renders cannot be unloaded. It must first
            // be removed from the view's documents.
            for (readerDocument in readerView.readerDocuments) {
                if (readerDocument.readerPublication == readerPublication) {
                    throw IllegalStateException("That reader publication is currently being rendered inside this engine readerView")
                }
            }

            // The bridge id shows which registry holds the source. A data source id and a resource
            // provider id are each removed from their own map.
            val bridge = impl.bridge

            if (bridge is DataSourceId) {
                registry.dataSources.remove(bridge)
            } else if (bridge is ResourceProviderId) {
                registry.resourceProviders.remove(bridge)
            }

            val id = impl.publicationId

            // Both local maps are cleared before the native side is told to unload, so the engine
            // no longer lists the publication once this returns.
            registry.publicationIds.remove(id)
            registry.publications.remove(id)
            loadChannel.bridgeInput.sendNotification(
                ReadingSystemEngineOutgoingNotification.UnloadPublication(id),
                NativeBridgeChannelId.READING_SYSTEM_ENGINE
            )
        }
    }

    /**
     * Converts a playing audio player into a sync media player. Only audio players whose timeline
     * holds EPUB timeline data qualify, and others give an Error result. The new player takes over
     * the audio service by replacing its delegate.
     */
    override suspend fun createSyncMediaPlayer(player: TelnetroAudioPlayer): TelnetroResult<SyncMediaPlayer> {
        val playerImpl = player as? AudioPlayerImpl ?: throw IllegalArgumentException(
            "TelnetroAudioPlayer instance was not created by this ReadingSystem"
        )

        val playerTimeline = playerImpl.audioTimeline
        val data = (playerTimeline as? BaseAudioTimeline)?.getTimelineData()
            ?: return TelnetroResult.Error(TelnetroException("The given TelnetroAudioPlayer is not created from an EPUB publication and cannot be used to create a SyncMediaPlayer. Please use AudioReadingSystemEngine.loadEpubMediaOverlayAudioPublication to create an epub audio publication and use it with AudioReadingSystemEngine.createAudioPlayer(TelnetroAudioPlayerConfig) to create a compatible TelnetroAudioPlayer"))

        // Timeline ids come from IdCounter and not from the registry counter. For example, 4
        // becomes this timeline's id and the counter moves to 5.
        val nextId = IdCounter.nextId
        IdCounter.nextId = nextId + 1

        val syncChannel = channels.syncMediaChannel
        val sourceTimeline = ChannelSyncMediaTimeline(
            timelineId = nextId,
            timelineData = data,
            channel = syncChannel
        )

        val playerNew = SyncMediaPlayerImpl(
            timeline = sourceTimeline,
            options = SyncMediaPlayerInitOptions(),
            syncMediaChannel = syncChannel
        )

        try {
            // Media objects without a resource URL are skipped, and each remaining URL is mapped
            // to its asset info with the duration widened to Long.
            loadChannel.createNativeSyncMediaPlayer(
                playerNew.id,
                nextId,
                data.syncMediaFormat,
                data.publicationHashSignature,
                data.mediaObjects.mapNotNull { o -> o.resourceMetadata.url?.let { it to SyncMediaAssetInfo(it, o.durationMs?.toLong()) } }
            )
        } catch (exception: Exception) {
            return TelnetroResult.Error(exception.toTelnetroException())
        }

        // The native side is seeded with the audio player's pause, ready, position and queue
        // state. Its answer supplies the elapsed time and the seek state id used below.
        val initialState = try {

            channels.syncMediaChannel.setInitialState(
                playerNew.id,
                player.paused,
                player.ready,
                player.timelinePosition,
                playerImpl.service.queue,
                playerNew.commandSequence
            )
        } catch (exception: Exception) {
            // The native player already exists at this point, so it is torn down before the error
            // is returned.
            destroySyncMediaPlayer(playerNew)

            return TelnetroResult.Error(exception.toTelnetroException())
        }

        registry.syncMediaPlayers[playerNew.id] = playerNew

        // The audio player's state is read in one pass before any of it is copied onto the new
        // player.
        val paused = player.paused
        val isReady = player.ready
        val seeking = player.seeking
        val volume = player.volume
        val muted = player.muted
        val playbackRate = player.playbackRate
        val newTimelinePosition = player.timelinePosition
        val approximateElapsedTimeMs = initialState.approximateElapsedTimeMs

        playerNew.paused = paused
        playerNew.ready = isReady

        // When the audio player is not seeking, the seek position is cleared before the seeking
        // flag is copied. The later update then sets the current position.
        if (!seeking) {
            playerNew.updateSeekPosition(null)
        }

        playerNew.seeking = seeking

        playerNew.setVolume(volume)
        playerNew.setMuted(muted)
        playerNew.setPlaybackRate(playbackRate)
        newTimelinePosition?.let { playerNew.timelinePosition = it }
        playerNew.updateSeekPosition(newTimelinePosition)

        // Both elapsed fields start from the native estimate, so playback continues at the audio
        // player's point and not from zero.
        playerNew.baseElapsedMs = approximateElapsedTimeMs
        playerNew.approximateElapsedMs = approximateElapsedTimeMs

        val serviceController = playerImpl.service

        val nativeAudioPlayerChannel = channels.nativeAudioPlayerChannel

        // The old delegate is destroyed before the wrapper takes its place, so two delegates never
        // drive the same service.
        serviceController.audioPlayerDelegate.destroy()

        val mediaController = serviceController.mediaController

        val listeners = serviceController.listeners

        val seekStateId = initialState.seekStateId

        // The wrapper reuses the service's media controller and listeners, so existing audio
        // listeners receive events from the sync player.
        val wrapper = SyncMediaPlayerWrapper(
            playerNew,
            nativeAudioPlayerChannel,
            mediaController,
            listeners,
            seekStateId
        )

        serviceController.audioPlayerDelegate = wrapper

        // The Waiting notification with the seek state id goes out before the wrapper becomes the
        // channel's player.
        nativeAudioPlayerChannel.bridgeInput.sendNotification(
            NativeAudioPlayerOutgoingNotification.Waiting(seekStateId),
            nativeAudioPlayerChannel.channelId
        )
        nativeAudioPlayerChannel.player = wrapper

        return TelnetroResult.Success(playerNew)
    }

}
