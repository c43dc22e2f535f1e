/*
 * Messages that answer the three SearchOutgoingRequest iterator calls, one class per request, each
 * fixing the type string it passes to NativeBridgeMessage.
 */
package com.telnetro.nativebridge.message.search

import app.telnetro.bridge.TelnetroReadiumSearchResult
import com.telnetro.nativebridge.message.NativeBridgeMessage

/** Answers to SearchOutgoingRequest: the results of the iterator's range. */
internal sealed class SearchIncomingResponse(type: String) : NativeBridgeMessage(type) {
    /**
     * Answers IteratorTake(startIndex, count) with a list of results.
     */
    class IteratorTake(val items: MutableList<TelnetroReadiumSearchResult>) : SearchIncomingResponse("ISearchIteratorTakeResponse")
    /**
     * Answers IteratorNext(index) with at most one result, since the item is nullable.
     */
    class IteratorNext(val item: TelnetroReadiumSearchResult?) : SearchIncomingResponse("ISearchIteratorNextResponse")
    /**
     * Answers IteratorTakeRemaining(startIndex) with a list of results.
     */
    class IteratorTakeRemaining(val items: MutableList<TelnetroReadiumSearchResult>) : SearchIncomingResponse("ISearchIteratorTakeRemainingResponse")
}
