/*
 * One storage area of a reader publication, named by storageId and type, that answers reads from a
 * local map and sends writes over a ReaderPublicationChannel. setItem and setItems launch the send
 * on a main-thread scope and return at once. removeItem and clear send a notification directly.
 * None of these touch the map. Only setItemsAsync waits for the reply and copies its items into
 * the map when the store answered.
 */
package app.storage2

import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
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
     * Read by getItem and items; within this class only setItemsAsync writes to it.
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
        // Returns before the send finishes, so a getItem right after still gives the old value.
        scope.launch {
            channel.storageSetItems(
                publicationId = storageId,
                area = type,
                items = listOf(ReaderPublicationStorageEntry(key, value)),
                replace = false
            )
        }
    }

    override fun removeItem(key: String) {
        channel.bridgeInput.sendNotification(
            ReaderPublicationOutgoingNotification.StorageRemoveItem(
                storageId,
                type,
                key
            ),
            channel.channelId
        )
    }

    override fun setItems(items: Map<String, String>) {
        scope.launch {
            // Each pair becomes one entry; an empty map still sends an empty list.
            val entries = items.map { (key, value) ->
                ReaderPublicationStorageEntry(key, value)
            }

            channel.storageSetItems(
                publicationId = storageId,
                area = type,
                items = entries,
                replace = false
            )
        }
    }

    override fun clear() {
        channel.bridgeInput.sendNotification(
            ReaderPublicationOutgoingNotification.StorageRemoveItem(
                storageId,
                type,
                null // null means clear all items
            ),
            channel.channelId
        )
    }

    override suspend fun setItemsAsync(items: Map<String, String>) {
        val entries = items.map { (key, value) ->
            ReaderPublicationStorageEntry(key, value)
        }

        // Waits for the reply. The mirror below is updated only if the store answered; a failed
        // store returns Unit.
        val reply = channel.storageSetItems(
            publicationId = storageId,
            area = type,
            items = entries,
            replace = false
        )
        if (reply !is ReaderPublicationIncomingResponse.StorageSetItems) return

        // Merges into the map: keys not in items keep their present values.
        items.forEach { (key, value) ->
            itemsMap[key] = value
        }
    }
}
