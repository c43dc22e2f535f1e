package com.quaredex.book.data.db.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks.SuccessListener
import app.callbacks2.CallbackDispatcher
import com.google.android.gms.common.internal.Objects
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import common.CommonHelpers
import app.config.FailureLogger
import core.NodePath
import core.SyncRepository
import database.DatabaseSnapshot
import database.FirebaseHelper
import json.ArchiveException
import json.JsonMapper
import jsonutil.JsonUtil
import loading.ChunkLoader
import app.prinetix.AlertDialogs
import prinetix.FetchError
import prinetix.FetchListener
import nodes.ChildName
import nodes.EpubLoader
import nodes.KeyOrdering
import params.QueryOptions
import query.BookBranchSource
import validation.PostLoginBinding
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
        val jsonAdapter = JsonMapper(ChunkLoader(2)).adapter(Map::class.java, JsonUtil.NONE)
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
        jsonAdapter: ArchiveException,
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
        downloadsCache.j(downloads)

        onBookDownloadStatusChanged.j(bookId)
    }

    fun removeFromDownloads(bookId: String) {
        val downloads = downloadsCache.value
        downloads?.remove(bookId)
        downloadsCache.j(downloads)

        onBookDownloadStatusChanged.j(bookId)
    }

    fun getDownloads(): LiveData<MutableMap<String, Map<String, Any>>> {
        // Reads local storage only on the first call; after that the cached map is returned.
        if (downloadsCache.value == null) downloadsCache.j(getDownloadsFromLocal().toMutableMap())

        return downloadsCache
    }

    fun getFavorites(): LiveData<MutableMap<String, Favorite>> {
        val favoritesRef = FirebaseHelper.instance().reference()
            .child(CommonHelpers.concatThree("users/", User.recentActivityId(), "/favorites"))
        AlertDialogs.fetchIfOnline(favoritesRef, object: FetchListener {
            // Clears both maps in place without publishing a new value.
            override fun onFailure(error: FetchError) {
                User.favorites.clear()
                favoritesCache.value?.clear()
            }
            override fun onSuccess(dataSnapshot: DatabaseSnapshot) {
                // Any exception while parsing, such as a non-numeric dateAdded, discards every
                // entry and leaves User.favorites as it was, which is still published.
                val dbFavorites: HashMap<String, Favorite>? = try {
                    HashMap<String, Favorite>().apply {
                        (dataSnapshot.value as? HashMap<*, *>)?.forEach { (id, fav) ->
                            (fav as? HashMap<*, *>)?.let {
                                // A missing field gives "null" here rather than an empty string,
                                // so it passes the emptiness check; for dateAdded, toInt then
                                // throws.
                                val mediaId = it["id"].toString()
                                val type = it["type"].toString()
                                val dateAdded = it["dateAdded"].toString()
                                if (mediaId.isNotEmpty() && type.isNotEmpty() && dateAdded.isNotEmpty()) this[id.toString()] =
                                    Favorite(mediaId, type, dateAdded.toInt())
                            }
                        }
                    }
                } catch (ex: Exception) {
                    null
                }

                if (dbFavorites != null) User.favorites = dbFavorites
                favoritesCache.j(User.favorites)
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
        recentsCache.j(User.recentReads)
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
        FirebaseHelper.instance().reference().child(CommonHelpers.concatThree("users/", User.recentActivityId(), "/recents"))
            // Keyed by the read time in seconds
            .updateChildren(mapOf((currentTime / 1000).toInt().toString() to bookId))
            .addOnFailureListener(FailureLogger(1))
            .addOnSuccessListener(SuccessListener(CallbackDispatcher(16)))
    }

    /**
     * Recent reads. Fetches 40 entries at a time. */
    fun getRecentReads(): LiveData<MutableMap<String, ArrayList<String>>> {
        val recentReadsRef = FirebaseHelper.instance().reference().child(
            CommonHelpers.concatThree("users/", User.recentActivityId(), "/recents")
        )

        // Order items by key, which is the timestamp of when the book was read. A key-ordered
        // query may only be bounded by plain string keys.
        val keyOrdered = (recentReadsRef.options as QueryOptions).copy()
        keyOrdered.index = KeyOrdering.INSTANCE
        // With key ordering, a start or end bound must be a plain string value with no child name,
        // or this throws.
        if (keyOrdered.hasStart()) {
            if (!keyOrdered.hasStart()) {
                throw IllegalArgumentException("Cannot get index start value if start has not been set")
            }
            val startValue = keyOrdered.startValue
            if (!keyOrdered.hasStart()) {
                throw IllegalArgumentException("Cannot get index start name if start has not been set")
            }
            val startName = keyOrdered.startName
            if (!Objects.equal(startName ?: ChildName.FIRST, ChildName.FIRST) || startValue !is EpubLoader) {
                throw IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported")
            }
        }
        if (keyOrdered.hasEnd()) {
            if (!keyOrdered.hasEnd()) {
                throw IllegalArgumentException("Cannot get index end value if start has not been set")
            }
            val endValue = keyOrdered.endValue
            if (!keyOrdered.hasEnd()) {
                throw IllegalArgumentException("Cannot get index end name if start has not been set")
            }
            val endName = keyOrdered.endName
            if (!(endName ?: ChildName.LAST).equals(ChildName.LAST) || endValue !is EpubLoader) {
                throw IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported")
            }
        }
        PostLoginBinding.verify(
            "Validation of queries failed.",
            !keyOrdered.hasStart() || !keyOrdered.hasEnd() || !keyOrdered.hasLimit() ||
                keyOrdered.hasLimit() && keyOrdered.viewFrom != 0
        )
        // Throws if the query already has a limit, since a limit of its own is set below.
        if (keyOrdered.hasLimit()) {
            throw IllegalArgumentException("Can't call limitToLast on query with previously set limit!")
        }

        // Limit to 40 most recently read items, counted from the end of the key order.
        val lastReads = keyOrdered.copy()
        lastReads.limit = RECENT_READS_LIMIT
        lastReads.viewFrom = 2

        AlertDialogs.fetchIfOnline(
            BookBranchSource(
                recentReadsRef.repository as SyncRepository,
                recentReadsRef.path as NodePath,
                lastReads
            ), object: FetchListener {
            // Clears both maps in place without publishing a new value.
            override fun onFailure(error: FetchError) {
                User.recentReads.clear()
                recentsCache.value?.clear()
            }
            override fun onSuccess(dataSnapshot: DatabaseSnapshot) {
                (dataSnapshot.value as? Map<*, *>).let {
                    // A missing or empty snapshot clears User.recentReads but publishes nothing to
                    // recentsCache.
                    if (!it.isNullOrEmpty()) {
                        User.recentReads = User.createRecentReads(it)
                        recentsCache.j(User.recentReads)
                    } else User.recentReads.clear()
                }
            }
        })

        return recentsCache
    }

    private const val RECENT_READS_LIMIT = 40
}
