package com.telnetro.readingsystem.search

import com.telnetro.readingsystem.base.SearchResultItem

/**
 * Interface for an iterator that allows taking search result items.
 */
public interface SearchResultItemIterator {

    /**
     * Reads the next search result item.
     */
    public suspend fun next(): SearchResultItem?

    /**
     * Takes maximum number of search result items.
     *
     * @param numberOfItems the maximum number of search result items to take.
     * @return the list of taken search result items.
     */
    public suspend fun take(numberOfItems: Int): List<SearchResultItem>

    /**
     * Takes all of the remaining search result items.
     */
    public suspend fun takeRemaining(): List<SearchResultItem>
}
