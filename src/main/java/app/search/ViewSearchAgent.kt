/*
 * Links a search query to one view and manages how its result annotations look. Each agent takes
 * an id from a shared counter, and setSearchQuery tells the native side which query the agent
 * follows. Options are stored per result item. Setting them also applies them at once to every
 * matching annotation already in annotationsByItem. Clearing sets those annotations' options to
 * null and forgets the stored items.
 */
package app.search

import app.telnetro.bridge.SearchIterator
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.exception.ViewAnnotationDestroyedException
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.ReaderViewSearchAgent
import ids.AgentIdCounter

class ViewSearchAgent(
    val searchChannel: SearchIterator,
    val annotationLayer: ReaderViewAnnotationLayer
) : ReaderViewSearchAgent {

    val agentId: Int

    /**
     * The outer key can be anything. Each inner map links a result item to its annotation, so one
     * item can have an annotation under several keys.
     */
    val annotationsByItem: MutableMap<Any, Map<SearchResultItem, ReaderViewAnnotation>> =
        mutableMapOf()
    val itemsByAnnotation: MutableMap<ReaderViewAnnotation, SearchResultItem> = mutableMapOf()
    val optionsByItem: MutableMap<SearchResultItem, ReaderViewAnnotationOptions> = mutableMapOf()

    @Throws(ViewAnnotationDestroyedException::class)
    override fun clearAllSearchResultItemAnnotationOptions() {
        // keys is a live view of optionsByItem, so it must be used before the clear below, or no
        // annotation would be reset.
        val allActiveSearchResultItems = optionsByItem.keys

        annotationsByItem.entries
            .forEach { annotationEntries ->
                annotationEntries.value
                    .filterKeys { allActiveSearchResultItems.contains(it) }
                    .values
                    .forEach { it.options = null }
            }

        optionsByItem.clear()
    }

    override fun getSearchResultItemByAnnotation(annotation: ReaderViewAnnotation): SearchResultItem? {
        return itemsByAnnotation[annotation]
    }

    override fun setSearchQuery(query: ReaderDocumentSearchQuery?) {
        // A null query or any query that is not a DocumentSearchQuery gives a null id, which is
        // sent as is.
        val queryId = (query as? DocumentSearchQuery)?.queryId

        searchChannel.bridgeInput.sendNotification(
            SearchOutgoingNotification.AgentSetQuery(
                agentId,
                queryId,
            ),
            searchChannel.channelId,
        )
    }

    @Throws(ViewAnnotationDestroyedException::class)
    override fun setSearchResultItemAnnotationOptions(
        searchResultItems: List<SearchResultItem>,
        options: ReaderViewAnnotationOptions
    ) {
        searchResultItems.forEach {
            // A later call replaces an item's earlier options, so only the last options set are
            // kept.
            optionsByItem[it] = options
        }

        annotationsByItem.entries
            .forEach { annotationEntries ->
                annotationEntries.value
                    .filterKeys { searchResultItems.contains(it) }
                    .values
                    .forEach { it.options = options }
            }
    }

    init {
        // Same post-increment scheme as queries, but with its own counter, so agent ids and query
        // ids are counted separately.
        agentId = AgentIdCounter.nextId++
    }
}
