package results

import app.telnetro.bridge.SearchIterator
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.search.SearchResultItemIterator

/**
 * Walks one execution's search results, which stay on the JavaScript side: each call asks the
 * search channel for the items from the current position on and moves past those returned.
 */
class ItemIterator(private val searchChannel: SearchIterator) : SearchResultItemIterator {
    /** This iterator's id, sent with the query it iterates. */
    val channelId: Int = nextIteratorId++

    private var position = 0

    override suspend fun next(): SearchResultItem? =
        searchChannel.nextItem(position)?.also { position++ }

    override suspend fun take(numberOfItems: Int): List<SearchResultItem> =
        searchChannel.takeItems(position, numberOfItems).also { position += it.size }

    override suspend fun takeRemaining(): List<SearchResultItem> =
        searchChannel.takeRemainingItems(position).also { position += it.size }

    private companion object {
        var nextIteratorId = 0
    }
}
