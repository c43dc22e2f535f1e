/*
 * Sends changes for a loaded publication to the JavaScript side: replacing its EPUB or PDF
 * options, removing stored items, and destroying a sync media timeline. Writing stored items is
 * not a notification but the `StorageSetItems` request, which is answered, so writes get an answer
 * and removals here do not.
 */
package com.telnetro.nativebridge.message.readerpublication

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

/** Notifications on the reader publication channel; no answer is awaited. */
internal sealed class ReaderPublicationOutgoingNotification(type: String) : FieldMessage(type) {
    class SetEpubOptions(val publicationId: Int, val epubOptions: EpubReaderPublicationOptions) : ReaderPublicationOutgoingNotification("IReaderPublicationSetEpubOptionsNotification")
    class SetPdfOptions(val publicationId: Int, val options: PdfReaderPublicationOptions) : ReaderPublicationOutgoingNotification("IReaderPublicationSetPdfOptionsNotification")
    /** Removes one stored item, or all of the area's items when key is null. */
    class StorageRemoveItem(val publicationId: Int, val storageAreaType: ReaderPublicationStorageAreaType, val key: String?) : ReaderPublicationOutgoingNotification("IReaderPublicationStorageRemoveItemNotification")
    /**
     * Names the timeline by its id alone, with no publication id.
     */
    class DestroySyncMediaTimeline(val timelineId: Int) : ReaderPublicationOutgoingNotification("IReaderPublicationDestroySyncMediaTimelineNotification")
}
