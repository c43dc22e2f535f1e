package com.quaredex.book.data.db.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.prinetix.DataError
import app.prinetix.ResultCallback
import app.prinetix.FreeReadLimits
import app.prinetix.fetchIfOnline
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.gson.Gson
import com.quaredex.book.data.db.Audio
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Cues
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NFXData
import com.quaredex.book.data.db.Scene
import com.quaredex.book.data.db.SoundBlock
import com.quaredex.book.ui.App
import com.quaredex.nfxlib.data.db.AudioCue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import text.toFileName

object NfxMediaRepository {
    const val BOOKS_PATH = "nfxMedia/v1/en-us"
    const val TAG = "NfxMediaRepository"
    const val WIP_BOOKS_PATH = "packagedMedia/v1/en-us"
    /**
     * Keyed by book id, not by path, so WIP and published copies of one id share an entry. Only
     * successful network fetches add entries; books read from local files are not cached here.
     */
    internal val nfxMediaCache = mutableMapOf<String, Book>()

    // Lazily created JSON adapter for reading and parsing stored books.
    internal val bookJsonAdapter: JsonAdapter<Book> by lazy {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Book::class.java)
    }

    fun createBook(dataSnapshot: DataSnapshot, isWip: Boolean = false): Book {
        // Get book details
        val book = dataSnapshot.getValue(Book::class.java)!!
        book.id = dataSnapshot.key!!

        book.setImageMap(getImagesFromNfxMediaDataSnapshot(dataSnapshot))

        book.amazonlink = dataSnapshot.child("affiliates").child("amazonLink").value as? String
        book.googleLink = dataSnapshot.child("affiliates").child("googleLink").value as? String
        book.otherPurchaseLink = dataSnapshot.child("affiliates").child("otherLink").value as? String

        book.isWip = isWip

        // Premium data
        book.premiumPartnerId = dataSnapshot.child("premiumData").child("partnerId").value as String? ?: ""
        book.isBrandedContent = dataSnapshot.child("isBranded").value as? Boolean ?: false
        book.prinetixAccessStatus = FreeReadLimits.normalizeAccessStatus(
            dataSnapshot.child("prinetixAccessStatus").value as? String
        )

        // Unlike the `as?` casts, this cast throws if the stored value is present but not a
        // string, and that exception is not caught inside createBook.
        book.legacyEbookUri = dataSnapshot.child("ebookUri").value as String?

        book.freeEbook =
            dataSnapshot.child("freeEbooks").value as MutableMap<String, Any>? ?: mutableMapOf()
        // Store the entire premium data
        book.premiumData =
            dataSnapshot.child("premiumData").value as MutableMap<String, Any>? ?: mutableMapOf()

        book.noPrintBook = dataSnapshot.child("noPrintBook").value as? Boolean ?: false

        // Create NFXData
        if (dataSnapshot.child("onlinePackageData").exists()) {
            // Any parse failure in the helpers, including the corrupted-corpus throw and the `!!`
            // checks, is logged here and the book is still returned without prinetixData.
            try {
                // mediaType comes from the deserialized snapshot, so it decides which layout
                // onlinePackageData is read as.
                if (book.mediaType == MediaType.scene_video) {
                    book.prinetixData =
                        createVideoPrinetixData(dataSnapshot.child("onlinePackageData"))
                } else {
                    book.prinetixData = createPrinetixData(dataSnapshot.child("onlinePackageData"))
                }

            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "createBook: Error creating NFXData for ${book.id}. Error: ${e.message}"
                )
            }
        }

        // Defaults to 1 when the key is missing or the value is not a Long.
        book.mediaTypeVersionCode = dataSnapshot.child("mediaTypeVersionCode").value as? Long ?: 1

        return book
    }

    private fun createPrinetixData(dataSnapshot: DataSnapshot): NFXData {
        // Get cues
        val cues = dataSnapshot.child("cues").getValue(Cues::class.java)!!

        // Derive each sound block's audio type from its loop and range flags.
        cues.audio?.forEach { block ->
            block.file = block.file?.toFileName()
            // isLoop is tested first, so a block flagged as both loop and ranged becomes
            // LOOP_IN_RANGE.
            block.audioType = when {
                block.isLoop -> AudioCue.AudioType.LOOP_IN_RANGE
                block.isRangedCue -> AudioCue.AudioType.ONCE_IN_RANGE
                else -> AudioCue.AudioType.ONCE
            }
        }

        val asrWords: ArrayList<String> = ArrayList()
        val displayWords: ArrayList<String> = ArrayList()
        val wordsSnapshot = dataSnapshot.child("corpus").child("words")
        if (!wordsSnapshot.exists()) {
            throw Exception("OnlinePackageData is corrupted. Missing corpus > words.")
        }
        // asrWords and displayWords are filled in step, so index i in both lists refers to the
        // same corpus word. A word missing either field throws and aborts the whole NFXData.
        wordsSnapshot.children.forEach { wordSnapshot ->
            asrWords.add(wordSnapshot.child("asrWord").getValue(String::class.java)!!)
            displayWords.add(wordSnapshot.child("displayWord").getValue(String::class.java)!!)
        }

        val display = dataSnapshot.child("corpus").child("display").getValue(String::class.java)!!

        return NFXData(mutableListOf<SoundBlock>(), cues, display, asrWords, displayWords.toTypedArray())
    }

    private fun createVideoPrinetixData(dataSnapshot: DataSnapshot): NFXData {
        // Get scenes
        val scenes = dataSnapshot.child("scenes").getValue(object : GenericTypeIndicator<HashMap<String, Scene>>() {})

        if (scenes != null) {
            for ((name, value) in scenes.entries) {
                // Each scene's name is its map key, which is not part of the deserialized value.
                value.name = name
            }
        }

        // Get startAt
        val startAt = dataSnapshot.child("startAt").getValue(String::class.java)

        // Get audio
        val audio = dataSnapshot.child("audio").getValue(Audio::class.java)

        audio?.classes?.let { classes ->
            for ((name, value) in classes.entries) {
                value.name = name
            }
        }

        audio?.clips?.let { clips ->
            for ((name, value) in clips.entries) {
                value.name = name
            }
        }

        // Video books must carry an audio node; without it this throws and createBook logs the
        // error.
        return NFXData(mutableListOf<SoundBlock>(), Cues(null, null, null), "",  emptyList(), emptyArray(), audio!!, scenes, startAt)
    }

    private fun fetchBook(bookUid: String, isWip: Boolean = false, callback: (Book) -> Unit) {
        // isWip only switches the root path; the child key is the same book uid.
        val topLevelPath = if (!isWip) BOOKS_PATH else WIP_BOOKS_PATH
        val bookDetailsRef = FirebaseDatabase.getInstance()
            .reference
            .child("$topLevelPath/$bookUid")


        fetchIfOnline(bookDetailsRef, object : ResultCallback {
            override fun onFailure(error: DataError) {
                Log.e(TAG, "Error: Couldn't fetch book.")
                // On failure the callback gets a default Book that does not carry the requested
                // uid, and nothing is cached.
                callback.invoke(Book())
            }

            override fun onSuccess(dataSnapshot: DataSnapshot) {
                // Get book details
                val book = createBook(dataSnapshot, isWip)

                // Cache the book
                nfxMediaCache[book.id] = book

                callback.invoke(book)
            }
        })
    }

    private fun isNfxMediaUpToDate(
        nfxMediaId: String,
        localFileLastModifiedDate: Long,
        isWip: Boolean
    ): Boolean {
        // Equal timestamps count as up to date.
        return localFileLastModifiedDate >= LayoutContentRepository.getLastModifiedDate(nfxMediaId, isWip)
    }

    internal fun localBookJSONFile(id: String): File {
        return File(PrinetixRepository.prinetixDirectory(id), "nfxMedia")
    }

    /**
     * Retrieves the NfxMedia from the local storage. If the local copy is missing or
     * out of date and the device is online, the NfxMedia is fetched and stored again.
     *
     * @param completion A callback function that is invoked with the retrieved book.
     *
     */
    private fun retrieveNfxMediaFromLocal(
        nfxMediaId: String,
        isWip: Boolean,
        completion: (book: Book) -> Unit,
    ) {
        val jsonFile = localBookJSONFile(nfxMediaId)
        // A missing or stale file is refetched only when online. Offline, the existing file is
        // parsed even if stale.
        if (!jsonFile.exists() || !isNfxMediaUpToDate(
                nfxMediaId,
                jsonFile.lastModified(),
                isWip
            )
        ) {
            val connectivityManager = App.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // With no active network, the capabilities are null and the device counts as offline.
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false) {
                updateNfxMediaInLocal(
                    nfxMediaId = nfxMediaId,
                    isWip = isWip,
                    completion = completion
                )
                return
            }
        }

        // Parse the local file off the caller's thread and deliver the result on the main thread.
        GlobalScope.launch {
            try {
                val book = bookJsonAdapter.fromJson(jsonFile.readText())
                withContext(Dispatchers.Main) {
                    if (book != null) completion.invoke(book)
                    else {
                        Log.e(TAG, "Error: Couldn't parse book json")
                        completion.invoke(Book(nfxMediaId))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "Error: Couldn't parse book json. Error message: ${e.message}")
                withContext(Dispatchers.Main) { completion.invoke(Book(nfxMediaId)) }
            }
        }
    }

    private fun updateNfxMediaInLocal(
        nfxMediaId: String,
        isWip: Boolean,
        completion: (book: Book) -> Unit,
    ) {
        // Fetch the NFXMedia from the external server.
        fetchBook(
            bookUid = nfxMediaId,
            isWip = isWip,
            callback = {
                if (it.id == nfxMediaId) {
                    // Store the fetched book in the local storage.
                    storeNfxMediaToLocal(it)

                    // Return the updated book through the completion callback.
                    completion(it)
                } else {
                    completion(Book(nfxMediaId))
                }
            }
        )
    }

    /**
     * Retrieves a Book object based on the provided Book ID.
     *
     * @param uid The unique identifier of the book to retrieve.
     * @param isWip Whether the book is read from [WIP_BOOKS_PATH] instead of [BOOKS_PATH].
     * @param callback The callback function to invoke with the retrieved Book object.
     *
     * The method first checks if the book is already cached. If not, it checks if the
     * soundscape is downloaded locally, and retrieves the book from local storage if it is.
     * If the soundscape is not downloaded, it checks if the device is online: if it is, the
     * book is fetched from the network; if not, a default `Book` with the given ID is returned.
     */
    fun getBook(
        uid: String,
        isWip: Boolean = false,
        callback: (book: Book) -> Unit
    ) {
        // A cached book is returned whatever isWip is, so a book cached from one path answers
        // requests for the other.
        if (nfxMediaCache.containsKey(uid)) {
            callback.invoke(nfxMediaCache[uid]!!)
            return
        }

        // Check if the soundscape is downloaded locally.
        if (PrinetixRepository.isSoundscapeDownloaded(uid)) {
            retrieveNfxMediaFromLocal(
                nfxMediaId = uid,
                isWip = isWip,
                completion = callback
            )
            return
        }

        // Reached only when the book is neither cached nor downloaded.
        val connectivityManager = App.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (!(networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)) {
            // Offline path: we can't fetch, and nothing local to fall back to.
            // Return a default Book rather than invoking the callback with null.
            callback.invoke(Book(uid))
            return
        }

        // Online path: fetch the book from Firebase.
        fetchBook(
            bookUid = uid,
            isWip = isWip,
            callback = callback
        )
    }

    /**
     * Extracts image links from the Firebase data snapshot.
     *
     * @param dataSnapshot The data snapshot containing the NFXMedia database node.
     * The images are stored under the `images` key, each with a `type`, a `downloadURL`
     * and an `isActive` flag.
     * @return A map from image type to the download URL of each active image.
     */
    /** The cover shown for a book: the URL of its square image, or null when it has none. */
    fun getCoverImage(book: Book): String? = book.imageURLString(ImageType.SQUARE)

    fun getImagesFromNfxMediaDataSnapshot(dataSnapshot: DataSnapshot): MutableMap<String, String> {
        val imagesTypeUrlMap = mutableMapOf<String, String>()
        // If two active images share a type, the later one in snapshot order wins. Unknown types,
        // missing URLs and inactive images are skipped.
        dataSnapshot.child("images").children.forEach { imageSnapshot ->
            val rawType = imageSnapshot.child("type").value as? String
            val type = ImageType.from(rawType)
            val url = imageSnapshot.child("downloadURL").value as? String
            val isActive = imageSnapshot.child("isActive").value as? Boolean ?: false
            if (type != null && url != null && isActive) {
                imagesTypeUrlMap[type.value] = url
            }
        }
        return imagesTypeUrlMap
    }

    /**
     * Synchronously retrieves a `Book` object from the local storage if it exists.
     *
     * @param uid The unique identifier of the book to retrieve.
     * @return The `Book` object if it is found in local storage, or `null` if it is not found or cannot be retrieved.
     */
    fun getLocalBookSynchronously(uid: String): Book? {
        // This skips the staleness check used by getBook and reads the file on the calling thread.
        // A missing or unparseable file yields null, and the parsed result is not cached.
        if (nfxMediaCache.containsKey(uid)) {
            return nfxMediaCache[uid]
        }

        val jsonFile = localBookJSONFile(uid)
        return try {
            val json = jsonFile.readText()
            bookJsonAdapter.fromJson(json)
        } catch (_: Exception) {
            null
        }
    }

    fun onboardingBook(callback: (book: Book) -> Unit) {
        // Check for the bundled asset first so we can fall back to a default Book.
        val jsonString = try {
            App.instance.assets.open("onboarding_sample.json")
                .bufferedReader().use { reader -> reader.readText() }
        } catch (_: IOException) {
            null
        }

        if (jsonString != null) {
            val book = bookJsonAdapter.fromJson(jsonString)
            if (book != null) {
                callback.invoke(book)
                return
            }
        }

        // Asset missing or unparseable — return a default Book rather than null.
        callback.invoke(Book())
    }

    fun storeNfxMediaToLocal(book: Book) {
        // The book is serialized on the calling thread, so later changes to the object do not
        // reach this write.
        val bookJSONString = Gson().toJson(book)
        GlobalScope.launch {
            try {
                val jsonFile = localBookJSONFile(book.id)
                if (!jsonFile.exists()) {
                    // mkdir creates only the last directory level, so the prinetix directory's
                    // parent must already exist.
                    jsonFile.parentFile?.mkdir()
                    jsonFile.createNewFile()
                }
                // overwrite the existing file.
                jsonFile.writeText(bookJSONString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
