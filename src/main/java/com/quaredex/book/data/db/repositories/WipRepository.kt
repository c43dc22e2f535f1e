/*
 * Keeps a map of a user's work-in-progress books, keyed by book id, in a LiveData that screens
 * observe through getAllWipNfxMedia. loadWipNfxMedia first fills that map from a per-user JSON
 * file in the app's files directory. It then reads the user's list of ids from Firebase, fetches
 * each book, publishes the full map and rewrites the file. isWip and getWipNfxMedia answer from
 * whatever the map holds when called, so their answers depend on a load having run.
 */
package com.quaredex.book.data.db.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quaredex.book.data.db.Book
import app.prinetix.DataError
import app.prinetix.ResultCallback
import app.prinetix.fetchIfOnline
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.ui.App
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WipRepository {

    /**
     * Null until a load or clear sets it. An empty map means loaded with no books.
     */
    private val wipNfxMediaCache = MutableLiveData<Map<String, Book>?>()

    /**
     * Each call builds a new mediator that copies every cache update, so callers get a read-only
     * view.
     */
    fun getAllWipNfxMedia(): LiveData<Map<String, Book>?> {
        val result = MediatorLiveData<Map<String, Book>?>()

        result.addSource(wipNfxMediaCache) {
            result.value = wipNfxMediaCache.value
        }

        return result
    }

    fun getWipNfxMedia(id: String, callback: (Book) -> Unit) {
        // A cached book is returned at once. Otherwise it is fetched remotely without being added
        // to the cache, and the callback is skipped if that fetch answers null.
        if (wipNfxMediaCache.value != null && wipNfxMediaCache.value!!.containsKey(id)) {
            callback.invoke(wipNfxMediaCache.value?.get(id)!!)
        } else {
            fetchWipNfxMedia(id) { it?.let(callback) }
        }
    }

    fun isWip(nfxMediaId: String): Boolean {
        return wipNfxMediaCache.value?.containsKey(nfxMediaId) ?: false
    }

    fun loadWipNfxMedia(userUid: String) {
        //loads the user's wip cache first and then fetches the remote wip books after : offline first
        GlobalScope.launch {
            // This is the same file name that the remote fetch writes, so a later launch can show
            // the last fetched books before the network answers.
            val wipBooksCacheFilePath = File(App.instance.filesDir, "WIPBooks-$userUid")
            if(wipBooksCacheFilePath.exists()) {
                // An unreadable or malformed file is treated like a missing one and leaves the
                // cache unchanged.
                val cachedWipBooks = try { this@WipRepository.jsonAdapter.fromJson(wipBooksCacheFilePath.readText()) } catch (e: Exception) { null }
                // LiveData.value may only be set on the main thread, hence the switch after
                // reading the file in the background.
                if (cachedWipBooks != null) withContext(Dispatchers.Main) {
                    this@WipRepository.wipNfxMediaCache.value = LinkedHashMap(cachedWipBooks!!)
                }
            }

            // This runs after the disk step, so remote results replace the cached ones when they
            // arrive.
            withContext(Dispatchers.Main) {
                fetchWipNfxMedia(userUid)
            }
        }
    }

    fun clearWipCache() {
        this.wipNfxMediaCache.value = emptyMap()
    }

    const val TAG = "WipRepository"
    /**
     * One adapter for MutableMap<String, Book> serves both reading and writing the cache file.
     */
    val jsonAdapter: JsonAdapter<MutableMap<String, Book>> = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Book::class.java), Util.NO_ANNOTATIONS, null)

    private fun fetchWipNfxMedia(userUid: String) {
        val userWipPackagedMediaReference = "users/$userUid/packagedMedia"

        fetchIfOnline(FirebaseDatabase.getInstance().reference.child(userWipPackagedMediaReference), object : ResultCallback {
            override fun onFailure(error: DataError) {
                // A user with no packagedMedia node gets an empty map, replacing any copy loaded
                // from disk.
                if(error == DataError.NO_DATA_FOUND) {
                    this@WipRepository.wipNfxMediaCache.value = emptyMap()
                }

                // When offline, a map already loaded from disk is kept. Only a still-null cache is
                // set to empty so observers stop waiting.
                if(error == DataError.NO_NETWORK_CONNECTION && this@WipRepository.wipNfxMediaCache.value == null) {
                    this@WipRepository.wipNfxMediaCache.value = emptyMap()
                }
            }

            override fun onSuccess(dataSnapshot: DataSnapshot) {
                val data = dataSnapshot.value

                // Only the keys of the user's node are used, as book ids. A value that is not a
                // map yields no ids.
                val packagedMediaList = (data as? Map<*, *>)?.keys ?: emptySet()

                val localWipNfxMedias = LinkedHashMap<String, Book>()
                // A fetch that fails answers null and counts too, so one missing book doesn't hold
                // back the others.
                var answered = 0

                for (nfxMediaId in packagedMediaList) {
                    // With three listed ids of which one fails, answered still reaches 3, and the
                    // published map holds two books keyed by their own ids.
                    WipRepository.fetchWipNfxMedia(nfxMediaId as String) { wipNfxMedia ->
                        if (wipNfxMedia != null) localWipNfxMedias[wipNfxMedia.id] = wipNfxMedia

                        // every wip book has answered: publish them and persist them for offline use
                        if(++answered == packagedMediaList.size) {
                            // This runs only once every listed id has answered, the books keyed by
                            // id.
                            this@WipRepository.wipNfxMediaCache.value = localWipNfxMedias

                            // The file write runs off the main thread and stores the map just
                            // published.
                            GlobalScope.launch {
                                val wipBooksCacheFilePath = File(App.instance.filesDir, "WIPBooks-$userUid")
                                val jsontext = this@WipRepository.jsonAdapter.toJson(localWipNfxMedias)
                                wipBooksCacheFilePath.writeText(jsontext)
                            }
                            localWipNfxMedias.size
                        }
                    }
                }
            }
        })
    }

    private fun fetchWipNfxMedia(
        id: String,
        callback: (Book?) -> Unit
    ) {
        val wipNfxMediaReference = "packagedMedia/v1/en-us/$id"

        fetchIfOnline(FirebaseDatabase.getInstance().reference.child(wipNfxMediaReference), object : ResultCallback {
            override fun onFailure(error: DataError) {
                // Every failure, including no network, answers null, so the caller's count still
                // advances.
                callback.invoke(null)
            }

            override fun onSuccess(dataSnapshot: DataSnapshot) {
                val book = NfxMediaRepository.createBook(dataSnapshot, true)

                callback.invoke(book)
            }
        })
    }
}
