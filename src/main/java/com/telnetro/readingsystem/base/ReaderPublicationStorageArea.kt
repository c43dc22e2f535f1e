package com.telnetro.readingsystem.base

/**
 * Both keys and values are strings. getItem is nullable for keys with no stored value.
 */
interface ReaderPublicationStorageArea {
    /**
     * The type of the storage area.
     */
    val type: ReaderPublicationStorageAreaType

    /**
     * Gets the full dictionary of stored key-value pairs.
     */
    val items: Map<String, String>

    /**
     * Gets the value of the key-value pair associated with the provided key.
     */
    fun getItem(key: String): String?

    /**
     * Sets the value of the key-value pair associated with the provided key.
     */
    fun setItem(key: String, value: String)

    /**
     * Removes the key-value pair associated with the provided key.
     */
    fun removeItem(key: String)

    /**
     * Clears the full dictionary of stored key-values pairs.
     */
    fun clear()

    /**
     * Sets multiple key-value pairs at once.
     */
    fun setItems(items: Map<String, String>)

    /**
     * Suspending form of setItems. It takes the same map and stores multiple pairs at once.
     */
    suspend fun setItemsAsync(items: Map<String, String>)
}
