package com.telnetro.nativebridge.message.search

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SearchResultItem

/** The JavaScript side asks a view search agent to show or clear a document's result highlights. */
internal sealed class SearchIncomingNotification(type: String) : NativeBridgeMessage(type) {
    class AgentReplaceAnnotations(val agentId: Int, val publicationId: Int, val readerDocumentIndex: Int, val items: List<SearchResultItem>) : SearchIncomingNotification("ISearchAgentReplaceAnnotationsNotification")
    class AgentRemoveAnnotations(val agentId: Int, val publicationId: Int, val readerDocumentIndex: Int) : SearchIncomingNotification("ISearchAgentRemoveAnnotationsNotification")
}
