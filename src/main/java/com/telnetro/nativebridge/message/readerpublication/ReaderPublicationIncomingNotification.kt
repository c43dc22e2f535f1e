/*
 * Carries reports the JavaScript side sends on its own about a publication. These are the creation
 * progress of a content position timeline or a sync media timeline, keyed by the timeline id, and
 * storage changes keyed by the publication id.
 */
package com.telnetro.nativebridge.message.readerpublication

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.PublicationStorageChangedEngineEventData

/** Notifications of the JavaScript side on the reader publication channel. */
internal sealed class ReaderPublicationIncomingNotification(type: String) : NativeBridgeMessage(type) {
    /**
     * `progress` is a Double with no range enforced here.
     */
    class ContentPositionTimelineCreateProgress(val timelineId: Int, val progress: Double) : ReaderPublicationIncomingNotification("IReaderPublicationContentPositionTimelineCreateProgressNotification")
    class SyncMediaTimelineCreateProgress(val syncMediaTimelineId: Int, val progress: Double) : ReaderPublicationIncomingNotification("IReaderPublicationSyncMediaTimelineCreateProgressNotification")
    class StorageChanged(val publicationId: Int, val event: PublicationStorageChangedEngineEventData) : ReaderPublicationIncomingNotification("IReaderPublicationStorageChangedNotification")
}
