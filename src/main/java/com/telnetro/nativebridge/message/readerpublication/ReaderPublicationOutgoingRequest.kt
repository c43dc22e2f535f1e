/*
 * Defines every query and command the native side sends on the reader publication channel. These
 * cover fetching navigation, comparing and converting locations, looking up locators, fetching
 * content blocks, creating timelines, streaming resources and writing storage. Every request
 * except `ResourceStreamNext` names its publication by `publicationId`. `ResourceStreamNext` names
 * only the stream id taken from the `ResourceStreamStart` answer. The four timeline creation
 * requests carry the timeline id chosen on the native side, and their answers do not return any
 * id.
 */
package com.telnetro.nativebridge.message.readerpublication

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import syncmedia.options.SyncMediaAudioRendererOptions
import syncmedia.options.SyncMediaTtsContentBlockRendererOptions
import syncmedia.options.SyncMediaTtsTimelineContentTransformationOptions

/** Requests on the reader publication channel; each is answered by a ReaderPublicationIncomingResponse. */
internal sealed class ReaderPublicationOutgoingRequest(type: String) : FieldMessage(type) {
    class Navigation(val publicationId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationNavigationRequest")
    /**
     * `timelineId` selects the timeline whose positions come back in the answer's
     * `timelinePositions` map, keyed by navigation item id.
     */
    class FetchPublicationNavigationWithTimelinePositions(val publicationId: Int, val timelineId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchPublicationNavigationWithTimelinePositionsRequest")
    class LocationTextContent(val publicationId: Int, val locator: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationTextContentRequest")
    /**
     * Each two-location request tests or combines `locator` with `otherLocation`. The order
     * matters for `IsBefore`, `IsAfter` and `Contains`, where swapping the two asks the opposite
     * question.
     */
    class LocationIntersects(val publicationId: Int, val locator: WebClientLocation, val otherLocation: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationIntersectsRequest")
    class LocationCollapseToEnd(val publicationId: Int, val locator: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationCollapseToEndRequest")
    class LocationCollapseToStart(val publicationId: Int, val locator: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationCollapseToStartRequest")
    /**
     * `length` sets how much text after the location is asked for; `LocationTextContentBefore`
     * below does the same for text before it.
     */
    class LocationTextContentAfter(val publicationId: Int, val locator: WebClientLocation, val length: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationTextContentAfterRequest")
    class LocationTextContentBefore(val publicationId: Int, val locator: WebClientLocation, val length: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationTextContentBeforeRequest")
    class LocationIsBefore(val publicationId: Int, val locator: WebClientLocation, val otherLocation: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationIsBeforeRequest")
    class LocationIsAfter(val publicationId: Int, val locator: WebClientLocation, val otherLocation: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationIsAfterRequest")
    class LocationContains(val publicationId: Int, val locator: WebClientLocation, val otherLocation: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationContainsRequest")
    class LocationCreateRange(val publicationId: Int, val locator: WebClientLocation, val otherLocation: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationCreateRangeRequest")
    class LocationEquals(val publicationId: Int, val locator: WebClientLocation, val otherLocation: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationEqualsRequest")
    class LocationFetchReaderDocuments(val publicationId: Int, val locator: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationFetchReaderDocumentsRequest")
    /**
     * `mode` is passed through as given, and the answer lists the matching
     * `ContentBlockTargetData`.
     */
    class LocationFetchContentBlockTargets(val publicationId: Int, val locator: WebClientLocation, val mode: ContentBlockTargetFetchMode) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationFetchContentBlockTargetsRequest")
    /**
     * `href` is required while `baseHref` may be null; the answer may be a null locator.
     */
    class EpubFetchLocatorFromHref(val publicationId: Int, val href: String, val baseHref: String?) : ReaderPublicationOutgoingRequest("IReaderPublicationEpubFetchLocatorFromHrefRequest")
    class FetchLocatorForEntireDocument(val publicationId: Int, val readerDocumentIndex: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchLocatorForEntireDocumentRequest")
    class FetchLocatorFromNavigationItem(val publicationId: Int, val navigationItemId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchLocatorFromNavigationItemRequest")
    class FetchNavigationItemReferences(val publicationId: Int, val locator: WebClientLocation, val options: FetchNavigationItemReferencesOptions) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchNavigationItemReferencesRequest")
    class FetchContentBlockTree(val publicationId: Int, val readerDocumentIndex: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchContentBlockTreeRequest")
    /**
     * Asks for a locator inside one content block of one reader document, where `rangeStart` and
     * `length` pick a span in that block. For example, `rangeStart` 10 and `length` 5 name the
     * span of length 5 that starts at offset 10.
     */
    class FetchLocatorFromContentBlock(val publicationId: Int, val readerDocumentIndex: Int, val contentBlock: Int, val rangeStart: Int, val length: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchLocatorFromContentBlockRequest")
    /**
     * `readerDocumentIndexes` lists the documents the timeline covers. `options` may be null here,
     * while the PDF variant below takes no options at all.
     */
    class CreateEpubContentPositionTimeline(val publicationId: Int, val positionTimelineId: Int, val readerDocumentIndexes: List<Int>, val options: EpubContentPositionTimelineOptions?) : ReaderPublicationOutgoingRequest("IReaderPublicationCreateEpubContentPositionTimelineRequest")
    class CreatePdfContentPositionTimeline(val publicationId: Int, val positionTimelineId: Int, val readerDocumentIndexes: List<Int>) : ReaderPublicationOutgoingRequest("IReaderPublicationCreatePdfContentPositionTimelineRequest")
    class CreateEpubSyncMediaTimeline(val publicationId: Int, val syncMediaTimelineId: Int, val readerDocumentIndexes: List<Int>, val audioRendererOptions: SyncMediaAudioRendererOptions) : ReaderPublicationOutgoingRequest("IReaderPublicationCreateEpubSyncMediaTimelineRequest")
    /**
     * `highlightLayerId` is nullable, unlike `ttsSynthesizerId`, which every TTS timeline request
     * must supply.
     */
    class CreateTtsSyncMediaTimeline(
        val publicationId: Int,
        val syncMediaTimelineId: Int,
        val readerDocumentIndexes: List<Int>,
        val highlightLayerId: Int?,
        val ttsSynthesizerId: Int,
        val rendererOptions: SyncMediaTtsContentBlockRendererOptions,
        val transformationOptions: SyncMediaTtsTimelineContentTransformationOptions,
    ) : ReaderPublicationOutgoingRequest("IReaderPublicationCreateTtsSyncMediaTimelineRequest")
    /**
     * Opens a stream over the resource at `path`. The `streamId` in the answer is then sent in
     * each `ResourceStreamNext` request until an answer reports `done`.
     */
    class ResourceStreamStart(val publicationId: Int, val path: String) : ReaderPublicationOutgoingRequest("IReaderPublicationResourceStreamStartRequest")
    class ResourceStreamNext(val streamId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationResourceStreamNextRequest")
    /**
     * Each `changeSet` entry either sets one key or, with a null value, clears it, so one request
     * can mix writes and removals. `replaceAll` is sent beside the entries, and the answer is the
     * empty `StorageSetItems` response.
     */
    class StorageSetItems(val publicationId: Int, val storageAreaType: ReaderPublicationStorageAreaType, val changeSet: List<ReaderPublicationStorageEntry>, val replaceAll: Boolean) : ReaderPublicationOutgoingRequest("IReaderPublicationStorageSetItemsRequest")
}

/** One key of a publication storage area; a null value removes the key. */
data class ReaderPublicationStorageEntry(val key: String, val value: String?)
