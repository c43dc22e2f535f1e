package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import locator.SimpleLocatorData

/**
 * Each fetch comes in two forms: one that reports through onSuccess/onError callbacks, and a
 * suspending one that returns it as a TelnetroResult.
 */
interface ReaderPublication {
    /**
     * The publication the reader is viewing.
     */
    val sourcePublication: Publication

    /**
     * The content position timeline units that are available for this publication.
     */
    val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit>

    /**
     * The sync media formats that are available for this publication.
     */
    val availableSyncMediaFormats: List<SyncMediaFormat>

    /**
     * The URL pointing to the default locator associated with the publication.
     */
    val defaultLocatorUrl: String

    /**
     * An ordered list of all documents inside the publication's spine as ReaderDocuments.
     */
    val spine: List<ReaderDocument>

    /**
     * Fetches the publication navigation as ReaderPublicationNavigation.
     */
    fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (Throwable) -> Unit
    )

    /**
     * Suspending form of the callback overload above. It returns the navigation instead of passing
     * it to onSuccess.
     */
    suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation>

    /**
     * Attempts to resolve the provided navigation item to a location in the publication's content.
     */
    fun fetchContentLocation(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (ContentLocation) -> Unit,
        onError: (Throwable) -> Unit
    )

    /**
     * Suspending form of the callback overload above. It takes the same navigation item and
     * returns the resolved location.
     */
    suspend fun fetchContentLocation(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation>

    /**
     * Fetches the resource data for the provided publication resource URL.
     */
    fun fetchResourceData(
        resourceUrl: String,
        onSuccess: (ByteArray) -> Unit,
        onError: (Throwable) -> Unit
    )

    /**
     * The result is typed Any, so the caller must know which representation the resource data
     * arrives in.
     */
    suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray>

    /**
     * Creates a timeline of sync media cues based on the provided readerDocuments.
     * The [progressCallback] is notified about the progress of the creation.
     */
    fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (Double) -> Unit = {}
    )

    /**
     * progressCallback defaults to a no-op, so callers may omit it.
     */
    suspend fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit = {}
    ): TelnetroResult<SyncMediaTimeline>

    fun getContentLocation(locator: SimpleLocatorData): ContentLocation
}
