/*
 * Pairs a navigation item id with its media timeline position and its spine document index.
 */
package navigation

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

data class ReaderPublicationNavigationItemTimelinePosition(
    val itemId: Int,
    val position: SyncMediaTimelinePositionData,
    val readerDocumentIndexInSpine: Int,
)
