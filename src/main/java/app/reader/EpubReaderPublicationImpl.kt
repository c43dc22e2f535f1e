/*
 * Wraps an EPUB publication loaded by the native reading system and turns the public API calls
 * into requests and notifications on the reader publication channel. Each suspend method sends one
 * request on that channel and converts any thrown Throwable into TelnetroResult.Error, and each
 * callback overload runs the matching suspend method through launchWithCallbacks. Timeline
 * creation takes a fresh id from the shared IdCounter, passes it with the request, clears the
 * channel's pending callback entry for that id afterwards, and returns a wrapper that carries the
 * same id. Options changes and timeline destruction are one-way notifications sent on
 * readerPublicationChannel.channelId with no reply awaited.
 */
package app.reader

import app.billing.PublicationStorage
import app.telnetro.bridge.ContentPositionTimelineHandler
import app.telnetro.bridge.ReaderPublicationChannel
import app.telnetro.bridge.SyncMediaHandler
import app.telnetro.bridge.TtsSynthesizerHandler
import app.util.launchWithCallbacks
import app.ids.IdCounter
import app.navigation.NavigationMapper
import app.publication2.EpubPublication
import app.storage2.ReaderPublicationStorageAreaImpl
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.EncryptionMethod
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationStorage
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.TelnetroProgressInfo
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.listener.OnPublicationStorageChangedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.NavigationWithPositions
import navigation.ReaderPublicationNavigationItemTimelinePosition as NavigationItemTimelinePosition

/**
 * EPUB-specific publication built on the shared ReaderPublicationImpl base, which supplies
 * publicationId, sourcePublication and the channels this class sends requests through.
 */
internal class EpubReaderPublicationImpl(
    response: PublicationLoadedResponse,
    options: EpubReaderPublicationOptions,
    encryptionMethods: List<EncryptionMethod>,
    readerPublicationChannel: ReaderPublicationChannel,
    engine: NativeReadingSystemEngine,
    syncMediaChannel: SyncMediaHandler,
    ttsChannel: TtsSynthesizerHandler,
    contentPositionTimelineChannel: ContentPositionTimelineHandler,
    resourceProvider: ResourceProvider? = null
) : ReaderPublicationImpl(
    response = response,
    readerPublicationChannel = readerPublicationChannel,
    ttsChannel = ttsChannel,
    syncMediaChannel = syncMediaChannel,
    engine = engine,
    contentPositionTimelineChannel = contentPositionTimelineChannel,
    resourceProvider = resourceProvider
), EpubReaderPublication {
    /**
     * Used only by the resource provider path of fetchResourceData, so the provider's fetch and
     * byte read run off the caller's dispatcher.
     */
    private val ioDispatcher = Dispatchers.IO
    /**
     * associateBy keeps the last entry when two encryption methods share a name, so a duplicate
     * name resolves to the later method in the list.
     */
    internal val encryptionMethodsByName = encryptionMethods.associateBy { it.name }
    /**
     * A plain mutable list: adding the same listener twice registers it twice, and each remove
     * call takes out only one occurrence.
     */
    internal val storageListeners = mutableListOf<OnPublicationStorageChangedListener>()
    /**
     * The hard cast throws ClassCastException during construction if the source publication's
     * metadata is not EPUB metadata, so an instance always holds EPUB metadata.
     */
    private val sourceMetadata = sourcePublication.metadata as EpubPublicationMetadata
    private val storage: ReaderPublicationStorage
    /**
     * The safe cast yields a null cover URL when the loaded publication data is not an
     * EpubPublication, instead of failing construction.
     */
    override val coverImageUrl = (response.publicationData as? EpubPublication)?.coverImageUrl

    override var options: EpubReaderPublicationOptions = options
        set(value) {
            // The locator URL is owned by the reading system and cannot be overridden
            val newOptions = if (value.defaultLocatorUrl != defaultLocatorUrl) {
                // Example: if the caller sets options whose locator URL differs from the current
                // one, the stored and sent copy keeps the current URL and takes every other value
                // from the caller.
                value.copy(
                    defaultLocatorUrl = defaultLocatorUrl,
                )
            } else {
                value
            }

            // The field is assigned before the notification, so reading options right after the
            // setter returns the adjusted value even though the native side handles the
            // notification later.
            field = newOptions
            // One-way notification with no reply, so a rejection on the native side is never
            // reported back to this setter.
            readerPublicationChannel.bridgeInput.sendNotification(
                ReaderPublicationOutgoingNotification.SetEpubOptions(
                    publicationId = publicationId,
                    epubOptions = newOptions
                ),
                readerPublicationChannel.channelId
            )
        }

    override val sourcePublicationMetadata: EpubPublicationMetadata
        get() = sourceMetadata

    override val readerPublicationStorage: ReaderPublicationStorage
        get() = storage

    init {
        // Local and session storage share the same storageId, the publication id, and are told
        // apart only by their area type. All three objects share readerPublicationChannel.
        storage = PublicationStorage(
            localStorage = ReaderPublicationStorageAreaImpl(
                type = ReaderPublicationStorageAreaType.LOCAL_STORAGE,
                storageId = publicationId,
                channel = readerPublicationChannel
            ),
            sessionStorage = ReaderPublicationStorageAreaImpl(
                type = ReaderPublicationStorageAreaType.SESSION_STORAGE,
                storageId = publicationId,
                channel = readerPublicationChannel
            ),
            quota = 5000000,
            channel = readerPublicationChannel,
            publicationId = publicationId
        )
    }

    override fun addOnPublicationStorageChangedListener(listener: OnPublicationStorageChangedListener) {
        storageListeners.add(listener)
    }

    override fun removeOnPublicationStorageChangedListener(listener: OnPublicationStorageChangedListener) {
        storageListeners.remove(listener)
    }

    override fun fetchResourceData(
        resourceUrl: String,
        onSuccess: (ByteArray) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The callback form runs the suspend overload and reports its TelnetroResult through
        // onSuccess and onError.
        launchWithCallbacks(
            block = { fetchResourceData(resourceUrl) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * With no resource provider configured, the fetch falls back to the base class's
     * fetchResourceBytes.
     */
    override suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray> {
        val resourceProvider = resourceProvider ?: return fetchResourceBytes(resourceUrl)
        // Any Exception thrown by the provider, including one raised while reading, comes back as
        // TelnetroResult.Error instead of propagating.
        return try {
            val resourceData = withContext(ioDispatcher) {
                resourceProvider.fetch(resourceUrl).asBytes()
            }
            TelnetroResult.Success(resourceData)
        } catch (e: Exception) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    override fun fetchContentLocationFromHref(
        href: String,
        baseLocation: String?,
        onSuccess: (ContentLocation?) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchContentLocationFromHref(href, baseLocation) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Resolves an href against an optional base location by asking the native side through the
     * channel, then converts the returned locator with getContentLocation.
     */
    override suspend fun fetchContentLocationFromHref(
        href: String,
        baseLocation: String?
    ): TelnetroResult<ContentLocation?> {
        return try {
            val result = readerPublicationChannel.epubFetchLocatorFromHref(
                publicationId = publicationId,
                href = href,
                baseHref = baseLocation
            )
            // A null locator in the reply (an href outside the publication) is still returned as
            // a Success, with no ContentLocation.
            TelnetroResult.Success(data = result.result?.let { getContentLocation(it) })
        } catch (e: Throwable) {
            // Any Throwable from the channel call or the conversion becomes an Error result
            // instead of being thrown to the caller.
            TelnetroResult.Error(
                exception = e.toTelnetroException()
            )
        }
    }

    /**
     * Only timelines built by this class's media overlay methods, which are
     * ChannelSyncMediaTimeline instances, can be destroyed. Any other SyncMediaTimeline is
     * rejected with IllegalArgumentException before a notification is sent.
     */
    override fun destroySyncMediaTimeline(timeline: SyncMediaTimeline) {
        if (timeline !is ChannelSyncMediaTimeline) {
            throw IllegalArgumentException("This timeline was not created using the ReadingSystem")
        }

        // Sent as a notification keyed by the timeline id alone, so this call does not wait for,
        // or learn of, the native side's result.
        readerPublicationChannel.bridgeInput.sendNotification(
            ReaderPublicationOutgoingNotification.DestroySyncMediaTimeline(timelineId = timeline.timelineId), readerPublicationChannel.channelId
        )
    }

    override fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit
    ) {
        launchWithCallbacks(
            block = { createContentPositionTimeline(readerDocuments, options, progressCallback) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Builds a content position timeline for the given documents, sending the native side only
     * their spine indices, and wraps the reply in a RemoteContentPositionTimeline.
     */
    override suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?
    ): TelnetroResult<RemoteContentPositionTimeline> {
        // Post-increment returns the current counter value and then advances it. For example, if
        // nextId is 7, this timeline uses 7 and the counter becomes 8, so concurrent creations get
        // different ids.
        val timelineId = IdCounter.nextId++

        return try {
            val result = readerPublicationChannel.createEpubContentPositionTimeline(
                timelineId = timelineId,
                publicationId = publicationId,
                readerDocumentIndices = readerDocuments.map {
                    it.indexInSpine
                },
                options = options,
                progressCallback = progressCallback
            )

            TelnetroResult.Success(data = result)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(exception = throwable.toTelnetroException())
        } finally {
            // Runs on both success and failure, so the pending callback entry registered under
            // this timeline id does not outlive the request once the request has ended.
            readerPublicationChannel.pendingCallbacks.remove(timelineId)
        }.let { result ->
            return when (result) {
                is TelnetroResult.Success -> {
                    // The handle is the locally chosen timelineId rather than anything in the
                    // reply, which ties later calls through contentPositionTimelineChannel to the
                    // id the native side was given.
                    TelnetroResult.Success(
                        data = RemoteContentPositionTimeline(
                            handle = timelineId,
                            length = result.data.totalLength,
                            readerDocuments = readerDocuments,
                            serializedData = result.data.serializedData,
                            unit = result.data.unit,
                            channel = contentPositionTimelineChannel
                        )
                    )
                }

                is TelnetroResult.Error -> {
                    TelnetroResult.Error(exception = result.exception)
                }
            }
        }
    }

    /**
     * Callback overload without a configuration, which delegates with a default
     * MediaOverlaySyncMediaTimelineConfiguration.
     */
    override fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit
    ) {
        createMediaOverlaySyncMediaTimeline(
            readerDocuments = readerDocuments,
            config = MediaOverlaySyncMediaTimelineConfiguration(),
            onSuccess = onSuccess,
            onError = onError,
            progressCallback = progressCallback
        )
    }

    /**
     * Suspend overload without a configuration, which likewise uses a default
     * MediaOverlaySyncMediaTimelineConfiguration.
     */
    override suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?
    ): TelnetroResult<ChannelSyncMediaTimeline> {
        return createMediaOverlaySyncMediaTimeline(
            readerDocuments = readerDocuments,
            configuration = MediaOverlaySyncMediaTimelineConfiguration(),
            progressCallback = progressCallback
        )
    }

    override fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: MediaOverlaySyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit
    ) {
        launchWithCallbacks(
            block = { createMediaOverlaySyncMediaTimeline(readerDocuments, config, progressCallback) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Builds a media overlay sync media timeline from documents of this publication, sent to the
     * native side as spine indices, and wraps the reply in a ChannelSyncMediaTimeline bound to
     * syncMediaChannel.
     */
    override suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?
    ): TelnetroResult<ChannelSyncMediaTimeline> {
        val docs = mutableListOf<Int>()
        // Every document must belong to this publication. The first foreign one ends the call with
        // InvalidReaderPublicationException before an id is taken or a request is sent. Example:
        // documents at spine indices 0 and 3 of this publication give docs = [0, 3].
        readerDocuments.forEach {
            if (it.readerPublication != this) {
                return TelnetroResult.Error(
                    exception = InvalidReaderPublicationException()
                )
            } else {
                docs.add(it.indexInSpine)
            }
        }

        // The id is taken only after validation succeeds, so a rejected call does not advance the
        // shared counter.
        val timelineId = IdCounter.nextId++

        return try {
            val result = readerPublicationChannel.createEpubSyncMediaTimeline(timelineId, publicationId, docs, configuration, progressCallback)
            TelnetroResult.Success(
                data = result
            )
        } catch (throwable: Throwable) {
            TelnetroResult.Error(
                exception = throwable.toTelnetroException()
            )
        } finally {
            // Clears the pending callback entry for this id whether the request succeeded or
            // threw.
            readerPublicationChannel.pendingCallbacks.remove(timelineId)
        }.let { result ->
            when (result) {
                is TelnetroResult.Success -> {
                    // The returned timeline keeps the local timelineId, which
                    // destroySyncMediaTimeline later sends back in its notification.
                    TelnetroResult.Success(
                        data = ChannelSyncMediaTimeline(
                            timelineId = timelineId,
                            timelineData = result.data.syncMediaTimeline,
                            channel = syncMediaChannel
                        )
                    )
                }

                is TelnetroResult.Error -> {
                    TelnetroResult.Error(
                        exception = result.exception
                    )
                }
            }
        }
    }

    /**
     * Fetches the publication's navigation together with where each navigation item falls on the
     * timeline identified by timelineId, and maps both into app-side types.
     */
    internal suspend fun fetchPublicationNavigation2(
        timelineId: Int,
    ): TelnetroResult<NavigationWithPositions> {
        return try {
            val result = readerPublicationChannel.fetchPublicationNavigationWithTimelinePositions(publicationId = publicationId, timelineId = timelineId)
            TelnetroResult.Success(data = result)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(exception = throwable.toTelnetroException())
        }.let { result ->
            when (result) {
                is TelnetroResult.Success -> {
                    // Navigation items are mapped with this publication's id attached.
                    val navigation = NavigationMapper.map(
                        navigation = result.data.publicationNavigation,
                        readerPublicationId = publicationId
                    )

                    // Groups position mappings by collection type while keeping the reply's order
                    // within each group. Example: two mappings of one collection type followed by
                    // one of another give a map of two keys, the first holding two positions and
                    // the second holding one.
                    val navItemTimelinePositions = result.data.navItemTimelinePositionMappings
                        .groupBy {
                            it.collectionType
                        }
                        .mapValues {
                            it.value.map { positionMapping ->
                                NavigationItemTimelinePosition(
                                    itemId = positionMapping.itemId,
                                    position = positionMapping.position,
                                    readerDocumentIndexInSpine = positionMapping.readerDocumentIndexInSpine
                                )
                            }
                        }

                    TelnetroResult.Success(
                        data = NavigationWithPositions(
                            navigation = navigation,
                            navItemTimelinePositions = navItemTimelinePositions
                        )
                    )
                }

                is TelnetroResult.Error -> {
                    // Only channel failures reach this branch. An exception thrown during the
                    // mapping above is not caught and propagates to the caller.
                    TelnetroResult.Error(exception = result.exception)
                }
            }
        }
    }
}
