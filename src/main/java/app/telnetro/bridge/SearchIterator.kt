/*
 * Sends document-search iterator requests over the reader's search bridge channel and suspends
 * until the matching reply arrives. Each method sends one request type and casts the awaited reply
 * to the response type of the same name. A reply of any other type throws ClassCastException.
 */
package app.telnetro.bridge

import app.auth.DocumentSearchEngine
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.search.SearchIncomingResponse
import com.telnetro.nativebridge.message.search.SearchOutgoingRequest

class SearchIterator :
    BridgeHandler() {
    val channelId: NativeBridgeChannelId
        get() = NativeBridgeChannelId.READER_DOCUMENT_SEARCH

    lateinit var bridge: DocumentSearchEngine

    /**
     * Asks for `count` results starting at `startIndex` and returns the list carried in the reply.
     */
    suspend fun takeItems(startIndex: Int, count: Int): MutableList<TelnetroReadiumSearchResult> {
        val result = bridgeInput.sendAsync(
            SearchOutgoingRequest.IteratorTake(startIndex, count),
            channelId
        )

        return (result.await() as SearchIncomingResponse.IteratorTake).items
    }

    /**
     * Returns null when the reply carries no item, for example when no result exists at `index`.
     */
    suspend fun nextItem(index: Int): TelnetroReadiumSearchResult? {
        val result = bridgeInput.sendAsync(
            SearchOutgoingRequest.IteratorNext(index), channelId
        )
        return (result.await() as SearchIncomingResponse.IteratorNext).item
    }

    /**
     * Asks for every result from `startIndex` onward in a single round trip.
     */
    suspend fun takeRemainingItems(startIndex: Int): MutableList<TelnetroReadiumSearchResult> {
        val result = bridgeInput.sendAsync(
            SearchOutgoingRequest.IteratorTakeRemaining(startIndex), channelId
        )
        return (result.await() as SearchIncomingResponse.IteratorTakeRemaining).items
    }

}
