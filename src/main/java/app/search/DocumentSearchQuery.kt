/*
 * Starts a search on the native side and hands back an iterator for its results. Each instance
 * takes a new id from a shared counter when it is built. execute sends the id, the iterator's
 * channel id and one publication/spine index pair per document as a single ExecuteQuery
 * notification. When the object is collected, finalize sends DestroyQuery for the same id.
 */
package app.search

import android.os.Handler
import android.os.Looper
import app.telnetro.bridge.SearchIterator
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.readingsystem.base.ReaderDocument
import app.reader.ReaderDocumentImpl
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.SearchResultItemIterator
import counters.QueryIdCounter
import results.ItemIterator

class DocumentSearchQuery(

    val searchChannel: SearchIterator

) : ReaderDocumentSearchQuery {

    val queryId: Int

    override fun execute(readerDocuments: List<ReaderDocument>): SearchResultItemIterator {
        // The iterator is created first because its channel id is sent with the query, so results
        // can be routed to it.
        val itemIterator = ItemIterator(
            searchChannel,
        )

        val documentIndexes = readerDocuments
            .map { document ->
                val documentIndex = (document as ReaderDocumentImpl).documentData.indexInSpine
                val publicationIndex = document.publicationIndex

                ReaderPublicationDocumentIndexes(
                    publicationIndex,
                    documentIndex,
                )
            }

        searchChannel.bridgeInput.sendNotification(
            SearchOutgoingNotification.ExecuteQuery(
                queryId,
                itemIterator.channelId,
                documentIndexes,
            ),
            searchChannel.channelId,
        )

        return itemIterator
    }

    init {
        // Post-increment: if the counter holds 5, this query gets 5 and the next one gets 6.
        queryId = QueryIdCounter.nextId++
    }

    // Releases the query on the native side once this object is collected.
    fun finalize() {
        // finalize runs on the garbage collector's finalizer thread, so the send is queued on the
        // main looper instead of being made here.
        Handler(Looper.getMainLooper()).post {
            searchChannel.bridgeInput.sendNotification(
                SearchOutgoingNotification.DestroyQuery(
                    queryId,
                ),
                searchChannel.channelId,
            )
        }
    }
}
