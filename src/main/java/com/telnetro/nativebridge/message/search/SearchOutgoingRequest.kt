package com.telnetro.nativebridge.message.search

import com.telnetro.nativebridge.message.FieldMessage

/** Requests of a search result iterator on the reader document search channel. */
internal sealed class SearchOutgoingRequest(type: String) : FieldMessage(type) {
    class IteratorTake(val startIndex: Int, val count: Int) : SearchOutgoingRequest("ISearchIteratorTakeRequest")
    class IteratorNext(val index: Int) : SearchOutgoingRequest("ISearchIteratorNextRequest")
    class IteratorTakeRemaining(val startIndex: Int) : SearchOutgoingRequest("ISearchIteratorTakeRemainingRequest")
}
