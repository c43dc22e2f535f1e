package com.telnetro.readingsystem.search

import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem

/** In-book search: queries run over reader documents, and agents that show their results. */
interface ReaderDocumentSearch {
    fun createQuery(): ReaderDocumentSearchQuery
    fun createViewSearchAgent(annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent
}

/** A search query; each execution iterates over the results in the given documents. */
interface ReaderDocumentSearchQuery {
    fun execute(readerDocuments: List<ReaderDocument>): SearchResultItemIterator
}

/** Shows a query's results as annotations on a layer of the reader view. */
interface ReaderViewSearchAgent {
    fun setSearchQuery(query: ReaderDocumentSearchQuery?)
    fun getSearchResultItemByAnnotation(annotation: ReaderViewAnnotation): SearchResultItem?
    fun setSearchResultItemAnnotationOptions(searchResultItems: List<SearchResultItem>, options: ReaderViewAnnotationOptions)
    fun clearAllSearchResultItemAnnotationOptions()
}
