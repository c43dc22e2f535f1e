package app.auth

import app.search.DocumentSearchQuery
import app.search.ViewSearchAgent
import app.telnetro.bridge.SearchIterator
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.search.ReaderDocumentSearch
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.ReaderViewSearchAgent

/**
 * The engine's in-book search. The JavaScript side runs the queries; when a document's results
 * change it asks the view search agent, by id, to redraw them as annotations.
 */
class DocumentSearchEngine(private val searchChannel: SearchIterator) : ReaderDocumentSearch {
    private val agents = mutableMapOf<Int, ViewSearchAgent>()

    override fun createQuery(): ReaderDocumentSearchQuery = DocumentSearchQuery(searchChannel)

    override fun createViewSearchAgent(annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent =
        ViewSearchAgent(searchChannel, annotationLayer).also { agents[it.agentId] = it }

    /** Replaces the annotations an agent shows for one document with one per result item. */
    fun replaceAnnotations(agentId: Int, publicationId: Int, readerDocumentIndex: Int, items: List<SearchResultItem>) {
        val agent = agents[agentId] ?: return
        removeAnnotations(agentId, publicationId, readerDocumentIndex)
        val annotations = items.associateWith { agent.annotationLayer.createAnnotation(it.locator, it) }
        annotations.forEach { (item, annotation) ->
            agent.itemsByAnnotation[annotation] = item
            agent.optionsByItem[item]?.let { annotation.options = it }
        }
        agent.annotationsByItem[publicationId to readerDocumentIndex] = annotations
    }

    fun removeAnnotations(agentId: Int, publicationId: Int, readerDocumentIndex: Int) {
        val agent = agents[agentId] ?: return
        agent.annotationsByItem.remove(publicationId to readerDocumentIndex)?.values?.forEach {
            agent.itemsByAnnotation.remove(it)
            agent.annotationLayer.destroyAnnotation(it)
        }
    }
}
