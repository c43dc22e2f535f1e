/*
 * Sends sync-media timeline requests to the native bridge and gives access to the sync-media
 * players registered with the current engine session. Each fetch method builds a
 * SyncMediaOutgoingRequest, sends it on the SYNC_MEDIA_TIMELINE channel, awaits the reply and
 * casts it to the matching SyncMediaIncomingResponse subtype. A reply of another subtype throws
 * ClassCastException. findPlayer reads only local state through session and sends no message,
 * while the fetch methods rely on bridgeInput having been set.
 */
package app.telnetro.bridge

import app.audio.SyncMediaSetInitialStateResponse
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaOutgoingRequest
import com.telnetro.readingsystem.base.SyncMediaAttributeValueData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import locator.SimpleLocatorData
import app.reader.NativeReadingSystemEngine

internal class SyncMediaHandler : BridgeHandler() {
    /**
     * The single channel used by every request in this handler.
     */
    val channelId = NativeBridgeChannelId.SYNC_MEDIA_TIMELINE
    /**
     * While this is null, findPlayer returns null instead of throwing.
     */
    var session: NativeReadingSystemEngine? = null

    /**
     * Null when there is no session or no player is registered under playerId.
     */
    fun findPlayer(playerId: Int) =
        session?.registry?.syncMediaPlayers?.get(playerId)

    /**
     * Returns the range data for a simple locator, unlike fetchTimelinePosition, which takes a
     * WebClientLocation.
     */
    suspend fun fetchTimelineRange(
        engineInstanceId: Int,
        locator: SimpleLocatorData
    ) = (bridgeInput.sendMessage(
        SyncMediaOutgoingRequest.FetchTimelineRange(
            engineInstanceId,
            locator,
        ),
        channelId
    ).await() as SyncMediaIncomingResponse.FetchTimelineRange).timelineRangeData

    suspend fun fetchTimelinePosition(
        engineInstanceId: Int,
        webClientLocation: WebClientLocation,
    ) = (bridgeInput.sendMessage(
        SyncMediaOutgoingRequest.FetchTimelinePosition(
            engineInstanceId,
            webClientLocation,
        ),
        channelId
    ).await() as SyncMediaIncomingResponse.FetchTimelinePosition).timelinePositionData

    /**
     * Inverse of the position lookups: turns timeline position data back into a simple locator.
     */
    suspend fun fetchLocator(
        engineInstanceId: Int,
        syncMediaTimelinePositionData: SyncMediaTimelinePositionData
    ): SimpleLocatorData {
        return (bridgeInput.sendMessage(
            SyncMediaOutgoingRequest.FetchLocator(engineInstanceId, syncMediaTimelinePositionData),
            channelId
        ).await() as SyncMediaIncomingResponse.FetchLocator).locator
    }

    suspend fun setInitialState(
        engineInstanceId: Int,
        initialPause: Boolean,
        initialSeeking: Boolean,
        playbackPosition: SyncMediaTimelinePositionData?,
        initialPlaybackAttributes: ArrayList<SyncMediaAttributeValueData>,
        commandSequence: Int
    ): SyncMediaSetInitialStateResponse {
        // The request's argument order differs from this method's parameters, with commandSequence
        // placed directly after engineInstanceId. The playbackPosition value may be null and is
        // passed through unchanged.
        val response =
            bridgeInput.sendMessage(
                SyncMediaOutgoingRequest.SetInitialState(
                    engineInstanceId,
                    commandSequence,
                    initialPause,
                    initialSeeking,
                    playbackPosition,
                    initialPlaybackAttributes
                ),
                channelId
            ).await() as SyncMediaIncomingResponse.SetInitialState
        // Copies only seekStateId and approximateElapsedTimeMs into the app-level response and
        // drops any other reply fields.
        return SyncMediaSetInitialStateResponse(
            response.seekStateId,
            response.approximateElapsedTimeMs
        )
    }
}
