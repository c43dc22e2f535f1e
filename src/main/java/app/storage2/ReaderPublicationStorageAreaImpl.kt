package app.storage2

import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationStorageEntry
import com.telnetro.readingsystem.base.ReaderPublicationStorageArea
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReaderPublicationStorageAreaImpl(
    override val type: ReaderPublicationStorageAreaType,
    private val storageId: Int,
    private val channel: ReaderPublicationChannel,
) : ReaderPublicationStorageArea {
    /**
     * Only setItemsAsync writes here. Changes made through setItem, setItems, removeItem or clear
     * never show in items or getItem.
     */
    internal val itemsMap = mutableMapOf<String, String>()
    private val scope = CoroutineScope(Dispatchers.Main)

    override val items: Map<String, String>
        get() = itemsMap

    override fun getItem(key: String): String? {
        // Return null if the item doesn't exist
        return itemsMap[key]
    }

    override fun setItem(key: String, value: String) {
        // Returns before the channel write runs. With skipResponse true, no reply is awaited.
        scope.launch {
            channel.storageSetItems(
                storageId = storageId,
                type = type,
                entries = listOf(ReaderPublicationStorageEntry(key, value)),
                skipResponse = true
            )
        }
    }

    /**
     * Sent as a one-way notification, so there is no reply and nothing to wait for.
     */
    override fun removeItem(key: String) {
        channel.notifier().send(
            ReaderPublicationOutgoingNotification.StorageRemoveItem(
                storageId,
                type,
                key
            ),
            channelId = channel.channelId
        )
    }

    override fun setItems(items: Map<String, String>) {
        scope.launch {
            val entries = items.map { (key, value) ->
                ReaderPublicationStorageEntry(key, value)
            }

            channel.storageSetItems(
                storageId = storageId,
                type = type,
                entries = entries,
                skipResponse = true
            )
        }
    }

    override fun clear() {
        channel.notifier().send(
            ReaderPublicationOutgoingNotification.StorageRemoveItem(
                storageId,
                type,
                null // null means clear all items
            ),
            channelId = channel.channelId
        )
    }

    override suspend fun setItemsAsync(items: Map<String, String>) {
        val entries = items.map { (key, value) ->
            ReaderPublicationStorageEntry(key, value)
        }

        // Waits for the reply. The mirror below is updated only if this call returns without
        // throwing.
        channel.storageSetItems(
            storageId = storageId,
            type = type,
            entries = entries,
            skipResponse = false
        )

        // Merges into the mirror. Keys absent from items keep their old values.
        items.forEach { (key, value) ->
            itemsMap[key] = value
        }
    }
}
