/*
 * Holds every answer the JavaScript side sends on the reader publication channel. Each class
 * shares its name with a `ReaderPublicationOutgoingRequest` class, and its type string differs
 * only in the Response ending. Answers carry results only, never the request's publication id.
 * Boolean answers serve the two-location comparisons, and `SimpleLocatorData` answers serve the
 * locator lookups. The timeline creation answers report what the JavaScript side built.
 * `ResourceStreamStart` and `ResourceStreamNext` together deliver a resource as Base64 chunks.
 */
package com.telnetro.nativebridge.message.readerpublication

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.ContentBlockData
import com.telnetro.readingsystem.base.ContentBlockTargetData
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.WebClientFetchNavigationItemReferencesResultData
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.WebClientReaderPublicationNavigationData
import locator.SimpleLocatorData

/** Answers of the JavaScript side to ReaderPublicationOutgoingRequest. */
internal sealed class ReaderPublicationIncomingResponse(type: String) : NativeBridgeMessage(type) {
    /**
     * Holds the plain navigation, without the timeline positions that the next answer adds.
     */
    class Navigation(val publicationNavigation: WebClientReaderPublicationNavigationData) : ReaderPublicationIncomingResponse("IReaderPublicationNavigationResponse")
    /** The navigation, and the timeline position of each navigation item (by item id). */
    class FetchPublicationNavigationWithTimelinePositions(
        val publicationNavigation: WebClientReaderPublicationNavigationData,
        val timelinePositions: Map<Int, Int>,
        val navItemTimelinePositionMappings: List<NavItemTimelinePositionMapping> = emptyList(),
    ) : ReaderPublicationIncomingResponse("IReaderPublicationFetchPublicationNavigationWithTimelinePositionsResponse")
    /**
     * This answer and the After and Before variants each return one string, and the latter two
     * answer requests that also carry a length.
     */
    class LocationTextContent(val result: String) : ReaderPublicationIncomingResponse("IReaderPublicationLocationTextContentResponse")
    class LocationTextContentAfter(val result: String) : ReaderPublicationIncomingResponse("IReaderPublicationLocationTextContentAfterResponse")
    class LocationTextContentBefore(val result: String) : ReaderPublicationIncomingResponse("IReaderPublicationLocationTextContentBeforeResponse")
    /**
     * The five Boolean answers from here down to `LocationEquals` each hold the result of testing
     * the request's `locator` against its `otherLocation`.
     */
    class LocationIntersects(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationIntersectsResponse")
    class LocationIsBefore(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationIsBeforeResponse")
    class LocationIsAfter(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationIsAfterResponse")
    class LocationContains(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationContainsResponse")
    class LocationEquals(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationEqualsResponse")
    /**
     * Both collapse answers return a single locator derived from the request's one location.
     * `LocationCreateRange` instead returns one locator built from the request's two locations.
     */
    class LocationCollapseToEnd(val result: SimpleLocatorData) : ReaderPublicationIncomingResponse("IReaderPublicationLocationCollapseToEndResponse")
    class LocationCollapseToStart(val result: SimpleLocatorData) : ReaderPublicationIncomingResponse("IReaderPublicationLocationCollapseToStartResponse")
    class LocationCreateRange(val result: SimpleLocatorData) : ReaderPublicationIncomingResponse("IReaderPublicationLocationCreateRangeResponse")
    /**
     * The answer is a list of Int indexes, so a location can yield several reader documents or
     * none.
     */
    class LocationFetchReaderDocuments(val readerDocumentIndexes: List<Int>) : ReaderPublicationIncomingResponse("IReaderPublicationLocationFetchReaderDocumentsResponse")
    class LocationFetchContentBlockTargets(val contentBlockTargets: List<ContentBlockTargetData>) : ReaderPublicationIncomingResponse("IReaderPublicationLocationFetchContentBlockTargetsResponse")
    /** Null when the href names nothing in the publication. */
    class EpubFetchLocatorFromHref(val result: SimpleLocatorData?) : ReaderPublicationIncomingResponse("IReaderPublicationEpubFetchLocatorFromHrefResponse")
    /**
     * Unlike `EpubFetchLocatorFromHref`, these three locator answers are non-null, so a lookup
     * that finds nothing cannot come back as null here.
     */
    class FetchLocatorForEntireDocument(val locator: SimpleLocatorData) : ReaderPublicationIncomingResponse("IReaderPublicationFetchLocatorForEntireDocumentResponse")
    class FetchLocatorFromNavigationItem(val locator: SimpleLocatorData) : ReaderPublicationIncomingResponse("IReaderPublicationFetchLocatorFromNavigationItemResponse")
    class FetchLocatorFromContentBlock(val locator: SimpleLocatorData) : ReaderPublicationIncomingResponse("IReaderPublicationFetchLocatorFromContentBlockResponse")
    class FetchNavigationItemReferences(val result: WebClientFetchNavigationItemReferencesResultData) : ReaderPublicationIncomingResponse("IReaderPublicationFetchNavigationItemReferencesResponse")
    /**
     * The request names a single `readerDocumentIndex`, so this list holds the blocks of that one
     * document.
     */
    class FetchContentBlockTree(val contentBlocks: List<ContentBlockData>) : ReaderPublicationIncomingResponse("IReaderPublicationFetchContentBlockTreeResponse")
    /**
     * Only `totalLength` is required, and `serializedData` and `unit` have defaults. `unit`
     * defaults to CHARACTERS here but to PAGES in the PDF variant below, so an answer that omits
     * the unit gets one suited to its format.
     */
    class CreateEpubContentPositionTimeline(val totalLength: Int, val serializedData: String = "", val unit: ContentPositionTimelineUnit = ContentPositionTimelineUnit.CHARACTERS) : ReaderPublicationIncomingResponse("IReaderPublicationCreateEpubContentPositionTimelineResponse")
    class CreatePdfContentPositionTimeline(val totalLength: Int, val serializedData: String = "", val unit: ContentPositionTimelineUnit = ContentPositionTimelineUnit.PAGES) : ReaderPublicationIncomingResponse("IReaderPublicationCreatePdfContentPositionTimelineResponse")
    /**
     * The EPUB and TTS sync media answers carry the same `SyncMediaTimelineData` type; only the
     * type string tells them apart.
     */
    class CreateEpubSyncMediaTimeline(val syncMediaTimeline: SyncMediaTimelineData) : ReaderPublicationIncomingResponse("IReaderPublicationCreateEpubSyncMediaTimelineResponse")
    class CreateTtsSyncMediaTimeline(val syncMediaTimeline: SyncMediaTimelineData) : ReaderPublicationIncomingResponse("IReaderPublicationCreateTtsSyncMediaTimelineResponse")
    /** The first chunk of a resource; [done] when it was the only one. */
    class ResourceStreamStart(val streamId: Int, val base64: String, val done: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationResourceStreamStartResponse")
    /**
     * Carries no stream id, since the `ResourceStreamNext` request already names it. The reader
     * keeps asking until an answer has `done` set. For example, Start with `done` false, then Next
     * with `done` false, then Next with `done` true yields three chunks.
     */
    class ResourceStreamNext(val base64: String, val done: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationResourceStreamNextResponse")
    /**
     * Has no payload; its arrival is the whole answer to a `StorageSetItems` request.
     */
    class StorageSetItems : ReaderPublicationIncomingResponse("IReaderPublicationStorageSetItemsResponse")
}

/** Where a navigation item of one collection starts on a sync-media timeline. */
internal data class NavItemTimelinePositionMapping(
    val collectionType: NavigationCollectionType,
    val itemId: Int,
    val position: SyncMediaTimelinePositionData,
    val readerDocumentIndexInSpine: Int,
)
