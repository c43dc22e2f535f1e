package com.telnetro.nativebridge.message.search

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes

/** Notifications on the search channel: queries to run or drop, and what a view agent shows. */
internal sealed class SearchOutgoingNotification(type: String) : FieldMessage(type) {
    class AgentSetQuery(val agentId: Int, val queryId: Int?) : SearchOutgoingNotification("ISearchAgentSetQueryNotification")
    class ExecuteQuery(val queryId: Int, val iteratorId: Int, val readerDocuments: List<ReaderPublicationDocumentIndexes>) : SearchOutgoingNotification("ISearchExecuteQueryNotification")
    class DestroyQuery(val queryId: Int) : SearchOutgoingNotification("ISearchDestroyQueryNotification")
}
