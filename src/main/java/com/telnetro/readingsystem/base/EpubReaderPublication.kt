/*
 * Describes what a loaded EPUB offers: editable options, source metadata, storage areas with
 * change listeners, href-to-location lookup, and creation of content-position and media-overlay
 * timelines over a list of reader documents. Each asynchronous operation appears twice, once
 * taking success and error callbacks and once as a suspend function returning a TelnetroResult.
 * Long creations report progress as a Double share through TelnetroProgressInfo.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.listener.OnPublicationStorageChangedListener

/** Share (0 to 1) of a long-running creation done so far. */
typealias TelnetroProgressInfo = Double

/**
 * A loaded EPUB publication: its options, metadata and storage, href resolution, and the
 * timelines (content positions, media overlays) built over its documents.
 */
interface EpubReaderPublication : ReaderPublication {
    var options: EpubReaderPublicationOptions
    val sourcePublicationMetadata: EpubPublicationMetadata
    val readerPublicationStorage: ReaderPublicationStorage

    /** The URL of the publication's cover image, when it names one. */
    val coverImageUrl: String?

    fun addOnPublicationStorageChangedListener(listener: OnPublicationStorageChangedListener)
    fun removeOnPublicationStorageChangedListener(listener: OnPublicationStorageChangedListener)

    /**
     * The result type ContentLocation? means a success can carry no location; the suspend overload
     * below returns the same outcome wrapped in a TelnetroResult.
     */
    fun fetchContentLocationFromHref(href: String, baseLocation: String?, onSuccess: (ContentLocation?) -> Unit, onError: (Throwable) -> Unit)
    suspend fun fetchContentLocationFromHref(href: String, baseLocation: String?): TelnetroResult<ContentLocation?>

    /**
     * Takes a SyncMediaTimeline such as one returned by a createMediaOverlaySyncMediaTimeline
     * overload.
     */
    fun destroySyncMediaTimeline(timeline: SyncMediaTimeline)

    /**
     * In the callback form progressCallback is required, while the suspend form accepts null to
     * skip progress reports.
     */
    fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit,
    )
    suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?,
    ): TelnetroResult<ContentPositionTimeline>

    /**
     * Builds the timeline without a MediaOverlaySyncMediaTimelineConfiguration. The overloads
     * below take one, named config in the callback form and configuration in the suspend form,
     * which matters for named arguments.
     */
    fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit,
    )
    suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?,
    ): TelnetroResult<SyncMediaTimeline>
    fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: MediaOverlaySyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit,
    )
    suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?,
    ): TelnetroResult<SyncMediaTimeline>
}

/** A publication's storage: one area per storage area type. */
interface ReaderPublicationStorage {
    /**
     * Each ReaderPublicationStorageAreaType constant, local or session, selects one area.
     */
    fun getStorageArea(type: ReaderPublicationStorageAreaType): ReaderPublicationStorageArea
}
