package com.quaredex.book.data.db.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import app.config.FailureLogger
import app.prinetix.DataError
import app.prinetix.ResultCallback
import app.prinetix.fetchIfOnline
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UserRepository {
    const val TAG = "UserRepository"

    // LiveData for recently read books
    private val recentsCache: MutableLiveData<MutableMap<String, ArrayList<String>>> = MutableLiveData()

    // LiveData for favorite books stored in a cache
    private val favoritesCache: MutableLiveData<MutableMap<String, Favorite>> = MutableLiveData()

    // Download section
    private val downloadsCache: MutableLiveData<MutableMap<String, Map<String, Any>>> = MutableLiveData()
    val onBookDownloadStatusChanged: MutableLiveData<String?> = MutableLiveData()

    private fun getDownloadsFromLocal(): Map<String, Map<String, Any>> {
        val jsonAdapter: JsonAdapter<Map<*, *>> = Moshi.Builder().build().adapter(Map::class.java, Util.NO_ANNOTATIONS)
        val downloadsMap = mutableMapOf<String, Map<String, Any>>()
        val audioDownloadIdsMap = PrinetixRepository.soundscapeMetadataMap()
        for ((fileId, details) in audioDownloadIdsMap) {
            // Entries that are not strings cannot hold JSON metadata and are deleted.
            when (details) {
                is String -> {
                    addDownloadFromLocal(jsonAdapter, downloadsMap, fileId, details)
                }

                else -> PrinetixRepository.deletePrinetix(fileId)
            }
        }
        return downloadsMap
    }

    @Suppress("UNCHECKED_CAST")
    private fun addDownloadFromLocal(
        jsonAdapter: JsonAdapter<Map<*, *>>,
        downloadsMap: MutableMap<String, Map<String, Any>>,
        fileId: String,
        details: String
    ) {
        val metaData = jsonAdapter.fromJson(details)
        // Metadata that parses to null is deleted instead of being listed.
        if (metaData != null) downloadsMap[fileId] = metaData as Map<String, Any>
        else PrinetixRepository.deletePrinetix(fileId)
    }

    fun addToDownloads(bookId: String, downloadMetaData: Map<String, Any>) {
        val downloads = downloadsCache.value
        // Before getDownloads has loaded the cache, the value is null and nothing is stored, yet
        // the status change still fires.
        downloads?.set(bookId, downloadMetaData)
        downloadsCache.setValue(downloads)

        onBookDownloadStatusChanged.setValue(bookId)
    }

    fun removeFromDownloads(bookId: String) {
        val downloads = downloadsCache.value
        downloads?.remove(bookId)
        downloadsCache.setValue(downloads)

        onBookDownloadStatusChanged.setValue(bookId)
    }

    val downloads: LiveData<MutableMap<String, Map<String, Any>>> get() {
        // Reads local storage only on the first call; after that the cached map is returned.
        if (downloadsCache.value == null) downloadsCache.setValue(getDownloadsFromLocal().toMutableMap())

        return downloadsCache
    }

    val favorites: LiveData<MutableMap<String, Favorite>> get() {
        val favoritesRef = FirebaseDatabase.getInstance().reference
            .child("users/${User.recentActivityId()}/favorites")
        fetchIfOnline(favoritesRef, object: ResultCallback {
            // Clears both maps in place without publishing a new value.
            override fun onFailure(error: DataError) {
                User.favorites.clear()
                favoritesCache.value?.clear()
            }
            override fun onSuccess(dataSnapshot: DataSnapshot) {
                // Any exception while parsing discards every entry and leaves User.favorites as
                // it was, which is still published.
                val dbFavorites: HashMap<String, Favorite>? = try {
                    HashMap<String, Favorite>().apply {
                        (dataSnapshot.value as? HashMap<*, *>)?.forEach { (id, fav) ->
                            (fav as? HashMap<*, *>)?.let {
                                // A missing field gives "null" here rather than an empty string,
                                // so it passes the emptiness check; a dateAdded that is missing
                                // or not a number skips only this entry.
                                val mediaId = it["id"].toString()
                                val type = it["type"].toString()
                                val dateAdded = it["dateAdded"].toString().toIntOrNull()
                                if (mediaId.isNotEmpty() && type.isNotEmpty() && dateAdded != null) this[id.toString()] =
                                    Favorite(mediaId, type, dateAdded)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    null
                }

                if (dbFavorites != null) User.favorites = dbFavorites
                favoritesCache.setValue(User.favorites)
            }
        })

        return favoritesCache
    }

    /**
     * Append book to the recent reads section in the library.
     *
     * Immediately updates the LiveData in-memory cache. But also saves to the
     * remote database asynchronously. */
    fun addToRecentReads(bookId: String) {
        // One timestamp feeds both the remote key and the local date key, so both record the same
        // moment.
        val now = System.currentTimeMillis()
        updateRecentReadsRemote(bookId, now)
        updateRecentReadsCache(bookId, now)
        recentsCache.setValue(User.recentReads)
    }

    /**
     * Adds the [bookId] to list-of-books-read for the current date.
     *
     * Tiny optimization: put the most recently read date-bookId pair to the top of the map. */
    private fun updateRecentReadsCache(bookId: String, currentTime: Long) {
        // Keys look like "Monday, Jan 05" and carry no year, so the descending sort below orders
        // dates by month and day only.
        val readDate = SimpleDateFormat("EEEE, MMM dd", Locale.US).format(Date(currentTime))
        // Only a date not yet in the map adds an empty list and re-sorts, newest date first; an
        // existing date reuses its list in place.
        val readDateBooks = User.recentReads[readDate]?: ArrayList<String>().let {
            User.recentReads[readDate] = it
            // toSortedMap builds a new map, so it has to be assigned back to take effect.
            User.recentReads = User.recentReads
                .toSortedMap(compareByDescending { date ->
                    SimpleDateFormat("EEEE, MMM dd", Locale.US).parse(date)
                })

            it
        }

        // Move the most recently read book to top of list. If it was already present, remove it.
        // Then add to the front of the list.
        readDateBooks.remove(bookId)
        // Reading "b" with the list [a, b, c] gives [b, a, c]; a book appears at most once per
        // date.
        readDateBooks.add(0, bookId)
    }

    private fun updateRecentReadsRemote(bookId: String, currentTime: Long) {
        // The key is whole seconds, so 1700000000999 ms becomes "1700000000"; two reads in the
        // same second share a key and the later book replaces the earlier one.
        FirebaseDatabase.getInstance().reference.child("users/${User.recentActivityId()}/recents")
            // Keyed by the read time in seconds
            .updateChildren(mapOf((currentTime / 1000).toInt().toString() to bookId))
            .addOnFailureListener(FailureLogger(1))
            .addOnSuccessListener { }
    }

    /**
     * Recent reads. Fetches 40 entries at a time. */
    val recentReads: LiveData<MutableMap<String, ArrayList<String>>> get() {
        val recentReadsRef = FirebaseDatabase.getInstance().reference.child(
            "users/${User.recentActivityId()}/recents"
        )

        // Order items by key, which is the timestamp of when the book was read, and keep the 40
        // most recently read items, counted from the end of the key order.
        fetchIfOnline(
            recentReadsRef.orderByKey().limitToLast(RECENT_READS_LIMIT), object: ResultCallback {
            // Clears both maps in place without publishing a new value.
            override fun onFailure(error: DataError) {
                User.recentReads.clear()
                recentsCache.value?.clear()
            }
            override fun onSuccess(dataSnapshot: DataSnapshot) {
                (dataSnapshot.value as? Map<*, *>).let {
                    // A missing or empty snapshot clears User.recentReads but publishes nothing to
                    // recentsCache.
                    if (!it.isNullOrEmpty()) {
                        User.recentReads = User.createRecentReads(it)
                        recentsCache.setValue(User.recentReads)
                    } else User.recentReads.clear()
                }
            }
        })

        return recentsCache
    }

    private const val RECENT_READS_LIMIT = 40
}
