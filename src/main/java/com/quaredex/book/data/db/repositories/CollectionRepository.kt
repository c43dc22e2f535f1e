/*
 * Builds collection and group-collection objects from the realtime database and keeps them in
 * in-memory maps. A group fetch reads its "items" ids and calls fetchCollection for each one. Each
 * collection fetch in turn asks LayoutContentRepository for every media item id, so replies arrive
 * asynchronously and in any order. Both fetches count down the remaining children under one shared
 * lock and assemble the result only when the count reaches zero. Fetched collections are stored in
 * collectionsCache, while group collections enter their map only through addToGroupCollections.
 */
package com.quaredex.book.data.db.repositories

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import app.prinetix.DataError
import app.prinetix.ResultCallback
import app.prinetix.fetchIfOnline

object CollectionRepository {
    const val TAG = "CollectionRepository"

    // The cache of fetched collections, keyed by collection id.
    internal val collectionsCache = mutableMapOf<String, Collection>()
    /**
     * Written only by addToGroupCollections; fetchGroupCollection does not store its result here.
     */
    private val groupCollectionsCache = mutableMapOf<String, GroupCollection>()
    /**
     * Shared by both fetch methods; every countdown decrement and list add happens while holding
     * it.
     */
    private val lock = Any()

    /**
     * On failure an error is logged and callback gets null. When there are no "items" children the
     * countdown never reaches zero, so callback never runs then.
     */
    fun fetchCollection(collectionId: String, callback: (Collection?) -> Unit) {
        val ref = FirebaseDatabase.getInstance().reference.child("collections/$collectionId")

        fetchIfOnline(ref, object : ResultCallback {
            override fun onFailure(error: DataError) {
                Log.e(TAG, "Error: Couldn't fetch collection.")
                callback(null)
            }

            override fun onSuccess(dataSnapshot: DataSnapshot) {
                val mediaContentItems = dataSnapshot.child("items")
                // Every item reply decrements this, including replies that deliver null. With
                // three items of which one fails, the collection is built after the third reply
                // and holds two items.
                var mediaContentItemsCount = mediaContentItems.childrenCount.toInt()
                val mediaContentItemList: ArrayList<NfxMediaContentItem> = arrayListOf()
                mediaContentItems.children.forEach { value ->
                    val mediaItemId = value.child("id").value as String
                    LayoutContentRepository.getNfxMediaContentItem(mediaItemId
                    ) { mediaContentItem ->
                        synchronized(lock) {
                            // A null item is dropped, but it still counts toward the countdown
                            // below.
                            mediaContentItem?.let { mediaContentItemList.add(it) }
                            // The collection is built once the last item has arrived.
                            if (--mediaContentItemsCount == 0) {
                                // The snapshot key is the last path segment, which is the
                                // requested collection id.
                                val collectionId = dataSnapshot.key as String
                                // Feature strings other than the three known ones are skipped, so
                                // ["book", "audio"] gives [MediaType.book].
                                val categories = dataSnapshot.child("features").children.mapNotNull {
                                    when (it.value as String) {
                                        "book" -> MediaType.book
                                        "scene_video" -> MediaType.scene_video
                                        "corpus_video" -> MediaType.corpus_video
                                        else -> null
                                    }
                                }
                                // Title and description are cast to String, so the snapshot must
                                // hold both. The image is the downloadURL of the first images
                                // child, or "" when there is none.
                                val collection = Collection(
                                    id = collectionId,
                                    title = dataSnapshot.child("title").value as String,
                                    image = dataSnapshot.child("images").children.firstOrNull()?.child("downloadURL")?.value as String? ?: "",
                                    description = dataSnapshot.child("description").value as String,
                                    features = categories,
                                    nfxMediaContentItems = mediaContentItemList
                                )
                                // Cached under the lock after the last item arrives and before the
                                // callback runs.
                                collectionsCache[collectionId] = collection
                                callback(collection)
                            }
                        }
                    }
                }
            }
        })
    }

    fun fetchGroupCollection(groupCollectionId: String, callback: (GroupCollection) -> Unit) {
        val ref = FirebaseDatabase.getInstance().reference.child("collections/$groupCollectionId")

        fetchIfOnline(ref, object : ResultCallback {
            // Unlike fetchCollection, a failure here only logs and never invokes the callback.
            override fun onFailure(error: DataError) {
                Log.e(TAG, "Error: Couldn't fetch nested collection.")
            }

            override fun onSuccess(dataSnapshot: DataSnapshot) {
                val collections = dataSnapshot.child("items")
                // As in fetchCollection, an empty items node means the callback never runs.
                var collectionCount = collections.childrenCount.toInt()
                val collectionList: ArrayList<Collection> = arrayListOf()
                collections.children.forEach { value ->
                    val collectionId = value.child("id").value as String
                    // Each nested fetch also puts that collection into collectionsCache as a side
                    // effect.
                    fetchCollection(collectionId
                    ) { collection ->
                        synchronized(lock) {
                            // Nested collections keep arrival order, not snapshot order; one that
                            // failed is left out.
                            collection?.let { collectionList.add(it) }
                            // The group collection is built once the last nested collection has arrived.
                            if (--collectionCount == 0) {
                                val groupCollectionId = dataSnapshot.key as String
                                // The image is always empty for group collections, and the result
                                // is not cached.
                                val groupCollection = GroupCollection(
                                    id = groupCollectionId,
                                    title = dataSnapshot.child("title").value as String,
                                    image = "",
                                    description = dataSnapshot.child("description").value as String,
                                    collections = collectionList
                                )
                                callback(groupCollection)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Gets the cached collection with the given id, or null.
     */
    fun getCollection(id: String): Collection? {
        return collectionsCache[id]
    }

    fun getGroupCollection(id: String): GroupCollection? {
        return groupCollectionsCache[id]
    }

    /**
     * Entries whose ids are already present are replaced.
     */
    fun addToCollections(items: Map<String, Collection>) {
        this.collectionsCache.putAll(items)
    }

    fun addToGroupCollections(items: Map<String, GroupCollection>) {
        this.groupCollectionsCache.putAll(items)
    }

    fun removeWipCollection() {
        // Only the entry keyed "wip" is removed; group collections are untouched.
        this.collectionsCache.remove("wip")
    }
}
