/*
 * Turns the published layout JSON into the home screen's list of content items and keeps
 * process-wide caches of the media items it contains. A check sends a request with
 * If-Modified-Since set to the stored timestamp. getLayout then either reads the layout file on
 * disk or writes the fresh body and a new timestamp. loadContent parses the string, drops
 * collections the device cannot show, registers collections with CollectionRepository and fills
 * the media cache before publishing the list. The home mediator joins that list with the
 * work-in-progress books, and media missing from the layout are fetched one at a time from the
 * realtime database.
 */
package com.quaredex.book.data.db.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.config.Backend
import app.prinetix.DataError
import app.prinetix.FreeReadLimits
import app.prinetix.ResultCallback
import app.prinetix.fetchIfOnline
import app.startup.AppErrorType
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.quaredex.book.R
import com.quaredex.book.data.db.Author
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.CollectionContentItem
import com.quaredex.book.data.db.ContentItem
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NestedCollectionContentItem
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.Series
import com.quaredex.book.data.db.Tag
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.readBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * As an object, every cache and the pending body below are shared by all callers for the life of
 * the process.
 */
object LayoutContentRepository {
    /**
     * Chosen over LAYOUT_PATH when User.showTestLayout() is true; both are passed through
     * Backend.url before use.
     */
    private const val TEST_LAYOUT =
        "https://functions.example/layout/v2/layoutbyid/-MEP41BGUoRT_GWWWiot"
    private const val LAYOUT_PATH =
        "https://functions.example/layout/v2/publishedLayout"
    /**
     * fetchNfxMediaContentItem appends "/<id>" to this and reads that child of the database root.
     */
    const val NFXMEDIA_CONTENT_ITEM_PATH = "nfxMedia/v1/en-us"
    const val TAG = "LayoutContentRepository"

    /**
     * Holds the parsed and filtered layout. Only processLayoutContent sets a real list here,
     * clearLayoutContentCache empties it, and both getNfxMediaContent and the home mediator
     * observe it.
     */
    private val layoutContentCache = MutableLiveData<List<ContentItem>>()
    /**
     * The list screens observe; buildHomeLayout fills it from layoutContentCache plus the WIP
     * shelf, and its sources are attached by getLayoutContentFromCache.
     */
    private val homeLayoutContentCache = MediatorLiveData<List<ContentItem>>()
    /**
     * Set by a check that found a newer body and cleared by loadContent whenever it processes a
     * non-null body, so a non-null value means a download that has not been applied yet.
     */
    var pendingLayoutJsonString: String? = null

    /**
     * Keyed by media id and filled from each parsed layout and from single fetches; no code here
     * removes entries, so items from earlier layouts stay available.
     */
    private val nfxMediaContentCache: MutableMap<String, NfxMediaContentItem> = mutableMapOf()
    /**
     * Filled only by buildHomeLayout from the user's work-in-progress books;
     * getWipNfxMediaContentItem and getLastModifiedDate read it.
     */
    private val wipNfxMediaContentCache: MutableMap<String, NfxMediaContentItem> = mutableMapOf()

    private val moshi: Moshi = Moshi.Builder().build()
    /**
     * Several layout fields are read with getString, which hands back the value as JSON text, and
     * these adapters parse that text into lists.
     */
    private val stringListJsonAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
    private val featureListJsonAdapter: JsonAdapter<List<MediaType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaType::class.java))

    /**
     * Reads from the WIP or the layout cache depending on isWip; an id missing from that cache
     * gives 0, so any real modified time compares as newer.
     */
    fun getLastModifiedDate(nfxMediaId: String, isWip: Boolean): Long {
        var lastModifiedDate: Long? = null
        if (isWip) {
            lastModifiedDate = wipNfxMediaContentCache[nfxMediaId]?.lastModified
        } else {
            lastModifiedDate = nfxMediaContentCache[nfxMediaId]?.lastModified
        }

        if (lastModifiedDate == null) {
            lastModifiedDate = 0
        }

        return lastModifiedDate
    }

    /**
     * Each call makes a new mediator that sets the whole media cache as its value each time
     * layoutContentCache changes. The value is the mutable cache map itself, so later puts show
     * through it.
     */
    fun getNfxMediaContent(): LiveData<Map<String, NfxMediaContentItem>> {
        val nfxMediaContent = MediatorLiveData<Map<String, NfxMediaContentItem>>()
        nfxMediaContent.addSource(layoutContentCache) {
            nfxMediaContent.value = nfxMediaContentCache
        }
        return nfxMediaContent
    }

    fun getNfxMediaContentItem(
        nfxMediaId: String,
        callback: (nfxMediaContentItem: NfxMediaContentItem?) -> Unit
    ) {
        // A cached item is returned at once on the caller's thread; otherwise the callback runs
        // later from the database result and may receive null.
        if (nfxMediaContentCache.containsKey(nfxMediaId)) {
            callback(nfxMediaContentCache[nfxMediaId] as NfxMediaContentItem)
        } else {
            fetchNfxMediaContentItem(nfxMediaId, callback)
        }
    }

    /**
     * Only looks in the WIP cache; there is no network fallback, so the result is null until
     * buildHomeLayout has run with a non-empty shelf.
     */
    fun getWipNfxMediaContentItem(wipNfxMediaId: String): NfxMediaContentItem? {
        return wipNfxMediaContentCache[wipNfxMediaId]
    }

    fun nfxMediaContentItemFromCache(nfxMediaId: String): NfxMediaContentItem? {
        return nfxMediaContentCache[nfxMediaId]
    }

    private fun addNfxMediaContentItemToCache(nfxMediaContentItem: NfxMediaContentItem) {
        nfxMediaContentCache[nfxMediaContentItem.id] = nfxMediaContentItem
    }

    // Asks the layout endpoint whether a newer layout exists and reports the result on the main thread.
    fun shouldUpdateLayout(
        context: Context?,
        callback: (
            shouldUpdate: Boolean,
            conn: HttpURLConnection,
            error: Boolean,
            layoutJsonString: String?
        ) -> Unit
    ) {
        // Runs on a GlobalScope coroutine, so the caller returns before any network work; the
        // result arrives through the callback on the main thread.
        GlobalScope.launch {
            val url = URL(fetchLayoutURL())
            var layoutJsonString: String? = null
            var lastUpdateTime = 0L
            // Blocks this background coroutine until the first datastore emission has been read.
            // With a null context the timestamp stays 0, and HttpURLConnection then sends no
            // If-Modified-Since header, so the server returns a full body.
            runBlocking {
                context?.datastore?.data?.map { preferences ->
                    lastUpdateTime = preferences[lastUpdateTimeKey] ?: 0L
                }?.first()
            }
            // The connection object is created before the connectivity test, so the callback
            // always receives a conn, even in the offline branch where connect is never called.
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.ifModifiedSince = lastUpdateTime
            val connectivityManager =
                App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Missing capabilities, for example with no active network, count as offline.
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false) {
                var shouldUpdate = false
                var error = false
                try {
                    conn.connect()
                    val responseCode = conn.responseCode
                    val responseBody = readBody(conn)
                    layoutJsonString = responseBody
                    // Short-circuit order matters: a 304 gives false without parsing the body. A
                    // 200 is parsed and compared by media ids, so a body with the same ids as the
                    // current layout also gives false. A body that fails to parse throws here and
                    // lands in the catch as an error.
                    shouldUpdate = responseCode != 304 && !updatedLayoutMatchesCurrent(responseBody)
                    if (shouldUpdate) {
                        // Kept so that a later checkForUpdateAndRefreshHomeLayout can apply this
                        // body without another request. loadContent clears it once a body is
                        // processed.
                        pendingLayoutJsonString = layoutJsonString
                    }
                    error = false
                } catch (e: Exception) {
                    // Any exception, from connecting, reading or parsing, reports shouldUpdate
                    // false with error true while keeping any body already read.
                    Log.e(TAG, "Error making connection to Layout endpoint. Error message: ${e.message}")
                    shouldUpdate = false
                    error = true
                }
                withContext(Dispatchers.Main) {
                    callback(shouldUpdate, conn, error, layoutJsonString)
                }
            } else {
                withContext(Dispatchers.Main) {
                    // Offline: reported as an error with no body and no request sent.
                    callback(false, conn, true, null)
                }
            }
        }
    }

    private fun fetchLayoutURL(): String {
        if (User.showTestLayout()) {
            return Backend.url(TEST_LAYOUT)
        }
        return Backend.url(LAYOUT_PATH)
    }

    /**
     * Clearing the home cache to an empty list lets getLayoutContentFromCache, reached through
     * getHomeLayoutContent once the initial load has happened, attach the layout and WIP sources
     * again so the mediator rebuilds from the fresh layout.
     */
    private fun reloadHomeLayout(
        context: Context?,
        layoutJsonString: String? = null,
        callback: (homeLayoutContent: List<ContentItem>?) -> Unit
    ) {
        clearHomeLayoutContentCache()
        clearLayoutContentCache()
        loadContent(context, layoutJsonString) {
            val homeLayoutContent = getHomeLayoutContent(context)
            // The value read is the mediator's current one right after loading; when it is null
            // the broken layout is reported to analytics, and the callback receives it either way.
            if (homeLayoutContent.value == null) {
                AnalyticsTracker.trackEvent(Event("layout_broke"))
            }
            callback(homeLayoutContent.value)
        }
    }

    /**
     * With a provided body the work is synchronous on the caller's thread; otherwise it waits for
     * getLayout, which calls back on the main thread.
     */
    fun loadContent(
        context: Context?,
        providedLayoutJsonString: String? = null,
        onComplete: () -> Unit
    ) {
        // Both non-null paths clear the pending body first, so a body is not applied a second time
        // by checkForUpdateAndRefreshHomeLayout.
        if (providedLayoutJsonString != null) {
            pendingLayoutJsonString = null
            processLayoutContent(providedLayoutJsonString, onComplete)
        } else {
            getLayout(context) { layoutJsonString ->
                if (layoutJsonString != null) {
                    pendingLayoutJsonString = null
                    processLayoutContent(layoutJsonString, onComplete)
                } else {
                    (App.errorState)?.value = AppErrorType.UI_FAILURE
                    onComplete()
                }
            }
        }
    }

    /**
     * Setting layoutContentCache comes last so observers woken by it find the collection
     * repository and media cache already filled. LiveData.setValue must run on the main thread.
     */
    private fun processLayoutContent(layoutJsonString: String, onComplete: () -> Unit) {
        try {
            val parseResult: ParsedLayoutContentResult = parseContentJson(layoutJsonString)

            val layoutContent: ArrayList<ContentItem> = parseResult.layoutContent
            // Filtering removes items from the list in place; the collections passed on to
            // CollectionRepository below come from the parse result and are not filtered.
            filterCollections(layoutContent)
            CollectionRepository.addToCollections(parseResult.collections)
            CollectionRepository.addToGroupCollections(parseResult.groupCollections)
            nfxMediaContentCache.putAll(gatherNfxMediaContentFromContentItems(layoutContent))

            layoutContentCache.value = layoutContent
        } catch (e: Exception) {
            e.message?.let { Log.e(TAG, it) }
            Log.e(TAG, "Couldn't parse layoutJsonString")
            (App.errorState)?.value = AppErrorType.UI_FAILURE
        }
        // Called after success and after a parse failure alike, so callers always continue.
        onComplete()
    }

    /**
     * Expects data.collections as a map of collection id to collection, data.layout.collections as
     * an ordered array of objects with an id, and data.nfxMediaPreviews as a map of media id to
     * media. A missing key throws JSONException.
     */
    private fun parseContentJson(layoutJsonString: String): ParsedLayoutContentResult {
        val jsonObject = JSONObject(layoutJsonString)
        val data = jsonObject.getJSONObject("data")
        val jsonCollections = data.getJSONObject("collections")
        val jsonLayout = data.getJSONObject("layout")
        val jsonCollectionsArray = jsonLayout.getJSONArray("collections")
        val jsonNfxMediaPreviews = data.getJSONObject("nfxMediaPreviews")

        return buildContentItemsAndCollectionsHelper(
            jsonCollectionsArray, jsonCollections, jsonNfxMediaPreviews
        )
    }

    /**
     * Builds the content list in layout order. A collection of type "book" becomes a Collection
     * with its media; any other type becomes a group whose "items" are resolved by a recursive
     * call against the same collections and media maps.
     */
    private fun buildContentItemsAndCollectionsHelper(
        layoutItemsJsonArr: JSONArray,
        collectionsJsonObj: JSONObject,
        nfxMediaContentItemsJo: JSONObject
    ): ParsedLayoutContentResult {
        val layoutContent = arrayListOf<ContentItem>()
        val collections = mutableMapOf<String, Collection>()
        val groupCollections = mutableMapOf<String, GroupCollection>()

        for (i in 0 until layoutItemsJsonArr.length()) {
            val jsonObj = layoutItemsJsonArr.getJSONObject(i)
            val id = jsonObj.getString("id")
            // Every id in the layout must exist in the collections map, or getJSONObject throws
            // and the whole parse fails.
            val collectionJo = collectionsJsonObj.getJSONObject(id)
            val title = collectionJo.getString("title")
            val imageUrl = if (collectionJo.has("images")) {
                getCollectionOrGroupImageURL(collectionJo)
            } else {
                ""
            }
            val description = collectionJo.getString("description")
            var type = collectionJo.getString("type")
            // Example: "book" becomes "Collection", while "group" or any other text becomes
            // "GroupCollection".
            type = if (type == "book") "Collection" else "GroupCollection"

            // The score stays a string; getString also turns a numeric JSON value into its text,
            // and "0" is used when the key is absent.
            val popularityScore =
                if (collectionJo.has("popularityScore")) collectionJo.getString("popularityScore") else "0"
            // getBoolean throws when isFeatured is absent, which fails the whole layout.
            val isFeatured = collectionJo.getBoolean("isFeatured")

            val locales = stringListJsonAdapter.fromJson(collectionJo.getString("locales")) ?: listOf()
            val features =
                featureListJsonAdapter.fromJson(collectionJo.getString("features")) ?: listOf()



            if (type == "GroupCollection") {
                val layoutItemsArray = collectionJo.getJSONArray("items")

                // From the recursive result only the child Collection objects are used; its
                // content items and any group collections it built are not used here.
                val groupResults = buildContentItemsAndCollectionsHelper(
                    layoutItemsArray, collectionsJsonObj, nfxMediaContentItemsJo
                )

                val childData = groupResults.collections
                // Child collections also go into the flat map, so CollectionRepository can find
                // them by id as well as through the group.
                collections.putAll(childData)

                val groupCollection = GroupCollection(id, title, imageUrl, description, childData.values.toList())
                groupCollections[id] = groupCollection
                layoutContent.add(
                    NestedCollectionContentItem(
                        id,
                        type,
                        title,
                        isFeatured,
                        popularityScore,
                        groupCollection.collections,
                        locales,
                        features
                    )
                )
            } else {
                val items = collectionJo.getJSONArray("items")
                val nfxMediaContentItems =
                    createNfxMediaContentItemsFromJson(items, nfxMediaContentItemsJo)
                // A book collection with no media left, for example one holding only branded
                // titles for a student, is left out of both the map and the list, and so also out
                // of any parent group.
                if (nfxMediaContentItems.isEmpty()) continue

                collections[id] = Collection(
                    id,
                    title,
                    imageUrl,
                    description,
                    features,
                    nfxMediaContentItems
                )
                layoutContent.add(
                    CollectionContentItem(
                        id,
                        type,
                        title,
                        isFeatured,
                        popularityScore,
                        nfxMediaContentItems,
                        locales,
                        features
                    )
                )
            }
        }

        // Wrapped so callers can read layoutContent, collections and groupCollections by name.
        return ParsedLayoutContentResult(Triple(layoutContent, collections, groupCollections))
    }

    private fun getCollectionOrGroupImageURL(jo: JSONObject): String {
        val imagesJo = jo.getJSONObject("images")
        // Takes the entry under the first key the images object yields; an empty images object
        // makes next() throw and fails the parse.
        val imageJo = imagesJo.getJSONObject(imagesJo.keys().next())
        return imageJo.getString("downloadURL")
    }

    /**
     * Each item in the array is an object whose id is looked up in the media map; a missing entry,
     * an unknown mediaType name or a missing title, authors, tags, modified, nfxPublishDate or
     * locale throws and fails the whole layout.
     */
    private fun createNfxMediaContentItemsFromJson(
        nfxMediaIdsJa: JSONArray,
        nfxMediaContentItemsJo: JSONObject
    ): MutableList<NfxMediaContentItem> {
        val nfxMediaContentItems = arrayListOf<NfxMediaContentItem>()
        val authorListJsonAdapter: JsonAdapter<List<Author>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java))
        val bookSubCategoryListJsonAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
        val seriesListJsonAdapter: JsonAdapter<List<Series>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Series::class.java))
        val tagListJsonAdapter: JsonAdapter<List<Tag>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java))
        for (i in 0 until nfxMediaIdsJa.length()) {
            val nfxMediaId = nfxMediaIdsJa.getJSONObject(i).getString("id")
            val nfxMediaJo = nfxMediaContentItemsJo.getJSONObject(nfxMediaId)
            val title = nfxMediaJo.getString("title")
            val imageUrls = getImageUrls(nfxMediaJo)
            val authors =
                authorListJsonAdapter.fromJson(nfxMediaJo.getString("authors")) ?: listOf()
            val popularityScore =
                if (nfxMediaJo.has("popularityScore")) nfxMediaJo.getString("popularityScore") else "0"
            val mediaType = MediaType.valueOf(nfxMediaJo.getString("mediaType"))
            val tags = tagListJsonAdapter.fromJson(nfxMediaJo.getString("tags")) ?: listOf()
            val lastModified = nfxMediaJo.getLong("modified")
            val nfxPublishDate = nfxMediaJo.getLong("nfxPublishDate")
            // optLong gives 0 when the key is absent.
            val initialNfxPublishDate = nfxMediaJo.optLong("initialNfxPublishDate")
            val locale = nfxMediaJo.getString("locale")
            val isCommunityPickWinner = nfxMediaJo.optBoolean("isCommunityPickWinner", false)
            val isBranded = nfxMediaJo.optBoolean("isBranded", false)
            val ebookUri = nfxMediaJo.optString("ebookUri") ?: ""
            val prinetixAccessStatus =
                FreeReadLimits.normalizeAccessStatus(nfxMediaJo.optString("prinetixAccessStatus"))
            val ebook = eBookFromJSON(nfxMediaJo, "freeEbooks")
            val premiumData = premiumDataFromJSON(nfxMediaJo)
            // Taken from the premium map so the item carries the partner id as its own field as
            // well.
            val partnerId = premiumData["partnerId"]?.toString()

            var bookCategory: String? = null
            if (nfxMediaJo.has("bookCategory")) {
                bookCategory = nfxMediaJo.getString("bookCategory")
            }
            var bookSubCategory: List<String>? = null
            if (nfxMediaJo.has("bookSubCategory")) {
                bookSubCategory =
                    bookSubCategoryListJsonAdapter.fromJson(nfxMediaJo.getString("bookSubCategory"))
            }
            var seriesList: List<Series>? = null
            if (nfxMediaJo.has("series")) {
                seriesList =
                    seriesListJsonAdapter.fromJson(nfxMediaJo.getString("series"))
            }
            val hasLearningActivities =
                if (nfxMediaJo.has("hasLearningActivities")) nfxMediaJo.getBoolean("hasLearningActivities") else false
            val noPrintBook = nfxMediaJo.optBoolean("noPrintBook", false)

            // The check comes after every field is read, so a malformed branded item still fails
            // the parse for a student.
            if (User.isStudent() && isBranded) {
                continue
            }

            nfxMediaContentItems.add(
                NfxMediaContentItem(
                    nfxMediaId,
                    "nfxMedia",
                    title,
                    false,
                    popularityScore,
                    mediaType,
                    imageUrls,
                    authors,
                    null,
                    tags,
                    lastModified,
                    locale,
                    isCommunityPickWinner,
                    ebookUri,
                    ebook,
                    premiumData,
                    partnerId,
                    nfxPublishDate = nfxPublishDate,
                    isBrandedContent = isBranded,
                    prinetixAccessStatus = prinetixAccessStatus,
                    initialNfxPublishDate = initialNfxPublishDate,
                    noPrintBook = noPrintBook,
                    bookCategory = bookCategory,
                    bookSubCategory = bookSubCategory,
                    series = seriesList,
                    hasLearningActivities = hasLearningActivities
                )
            )
        }
        return nfxMediaContentItems
    }

    /**
     * Only the first entry under ebookJoKey is used. The result is empty when the key is absent or
     * holds an empty object; otherwise it has fullPath, isPreview (false if absent),
     * storageLocation and allowedRegions (empty if absent).
     */
    private fun eBookFromJSON(jo: JSONObject, ebookJoKey: String): Map<String, Any> {
        val ebookMap = mutableMapOf<String, Any>()
        if (jo.has(ebookJoKey)) {
            val freeEbooks = jo.getJSONObject(ebookJoKey)
            val keys = freeEbooks.keys()

            if (keys.hasNext()) {
                val key = keys.next()
                val ebookJo = freeEbooks.getJSONObject(key)
                ebookMap["fullPath"] = ebookJo.getString("fullPath")
                ebookMap["isPreview"] =
                    if (ebookJo.has("isPreview")) ebookJo.getBoolean("isPreview") else false
                ebookMap["storageLocation"] = ebookJo.getString("storageLocation")
                ebookMap["allowedRegions"] = if (ebookJo.has("allowedRegions")) {
                    val jsonArray = ebookJo.getJSONArray("allowedRegions")
                    List(jsonArray.length()) { jsonArray.getString(it) }
                } else {
                    listOf<String>()
                }
            }
        }

        return ebookMap.toMap()
    }

    /**
     * Only the partnerId and ebooks keys are copied and any other key is ignored; ebooks is stored
     * under "ebook" and, as in eBookFromJSON, only its first entry is kept.
     */
    private fun premiumDataFromJSON(jo: JSONObject): Map<String, Any> {
        val premiumDataMap = mutableMapOf<String, Any>()
        if (jo.has("premiumData")) {
            val premiumData = jo.getJSONObject("premiumData")
            premiumData.keys().forEach {
                when (it) {
                    "partnerId" -> {
                        premiumDataMap["partnerId"] = premiumData.getString("partnerId")
                    }
                    "ebooks" -> {
                        premiumDataMap["ebook"] = eBookFromJSON(premiumData, "ebooks")
                    }
                }
            }
        }

        return premiumDataMap.toMap()
    }

    /**
     * Maps each recognised image type's value to its URL. A missing images object gives an empty
     * map.
     */
    private fun getImageUrls(jsonObject: JSONObject): Map<String, String> {
        val imageUrlsMap = mutableMapOf<String, String>()
        val imagesJo = try {
            jsonObject.getJSONObject("images")
        } catch (e: Exception) {
            JSONObject()
        }
        val keys = imagesJo.keys()
        for (key in keys) {
            // This call is outside the inner try, so an entry that is not an object still throws
            // out of this method.
            val imageJo = imagesJo.getJSONObject(key)
            try {
                val imageType = ImageType.from(imageJo.getString("type"))
                val imageUrl = imageJo.getString("downloadURL")
                val isImageActive = imageJo.getBoolean("isActive")

                // Inactive images and types ImageType.from does not recognise are skipped; when
                // two active images share a type, the one whose key comes later overwrites the
                // earlier one.
                if (isImageActive == true && imageType != null) {
                    imageUrlsMap[imageType.value] = imageUrl
                }
            } catch (e: Exception) {
            }

        }
        return imageUrlsMap
    }

    /**
     * Removes collection and group items whose locales or features the app cannot show; other
     * content item types are kept. Removals are gathered first, because removing while iterating
     * would throw ConcurrentModificationException.
     */
    private fun filterCollections(ci: ArrayList<ContentItem>) {
        val removeList = mutableListOf<ContentItem>()
        for (contentItem in ci) {
            when (contentItem) {
                is CollectionContentItem -> {
                    val locales = contentItem.locales
                    val features = contentItem.features
                    if (shouldContentItemBeRemoved(locales, features)) {
                        removeList.add(contentItem)
                    }
                }
                is NestedCollectionContentItem -> {
                    val locales = contentItem.locales
                    val features = contentItem.features
                    if (shouldContentItemBeRemoved(locales, features)) {
                        removeList.add(contentItem)
                    }
                }
            }
        }
        ci.removeAll(removeList.toSet())
    }

    /**
     * Flattens collections, groups and loose media items into one map by id; an id in several
     * collections keeps the last item met.
     */
    private fun gatherNfxMediaContentFromContentItems(ci: List<ContentItem>): Map<String, NfxMediaContentItem> {
        val nfxMediaContent = mutableMapOf<String, NfxMediaContentItem>()
        for (contentItem in ci) {
            when (contentItem) {
                is CollectionContentItem -> {
                    for (nfxMediaContentItem in contentItem.nfxMediaContent) {
                        nfxMediaContent[nfxMediaContentItem.id] = nfxMediaContentItem
                    }
                }
                is NestedCollectionContentItem -> {
                    for (collection in contentItem.collections) {
                        for (nfxMediaContentItem in collection.nfxMediaContentItems) {
                            nfxMediaContent[nfxMediaContentItem.id] = nfxMediaContentItem
                        }
                    }
                }
                is NfxMediaContentItem -> {
                    nfxMediaContent[contentItem.id] = contentItem
                }
            }
        }
        return nfxMediaContent
    }

    /**
     * One unsupported value is enough. Example: locales ["en-US", "xx"] with only en-US supported
     * gives true. Empty lists give false. Each tag is compared as a parsed Locale, so "en" does
     * not match a supported en-US.
     */
    private fun shouldContentItemBeRemoved(locales: List<String>, features: List<MediaType>): Boolean {
        for (locale in locales) {
            if (!App.supportedLocales.contains(Locale.forLanguageTag(locale))) {
                return true
            }
        }
        for (feature in features) {
            if (!App.supportedMediaTypes.contains(
                    feature
                )
            ) {
                return true
            }
        }
        return false
    }

    // Uses the cached layout file unless an update is available, otherwise downloads and stores it.
    private fun getLayout(context: Context?, onComplete: (String?) -> Unit) {
        // Written from the IO coroutine below and read before switching to the main thread.
        var isSuccessful = true

        shouldUpdateLayout(context) { shouldUpdate, conn, error, providedLayoutJsonString ->
            GlobalScope.launch(Dispatchers.IO) {
                var layoutJsonString = providedLayoutJsonString
                val layoutFileName = "NFXLayout"
                val layoutFile = File(App.instance.filesDir, layoutFileName)

                // An offline or failed check reports shouldUpdate false, so an existing file is
                // used; with no file and an error the load fails. Example: offline with a stored
                // layout gives the stored text, offline on first launch gives failure.
                if (layoutFile.exists() && !shouldUpdate) {
                    layoutJsonString = layoutFile.readText()
                    Log.d(TAG, "fetchLayout: read from cache")
                } else if (error) {
                    isSuccessful = false
                } else {
                    try {
                        if (layoutJsonString == null) {
                            layoutJsonString = readBody(conn)
                        }
                        // The stored time becomes the If-Modified-Since value of the next check,
                        // so the server can answer 304 until the layout changes.
                        layoutFile.writeText(layoutJsonString)
                        val currentTime = System.currentTimeMillis()
                        // Waits for the datastore write to finish before success is reported.
                        runBlocking {
                            context?.datastore?.edit { preferences ->
                                preferences[lastUpdateTimeKey] = currentTime
                            }
                        }
                        Log.d(TAG, "fetchLayout: read from url")
                    } catch (e: Exception) {
                        e.toString()
                        Log.e(TAG, "Error: Couldn't write layout json to storage.")
                        // Removing the file and the timestamp together makes the next check an
                        // unconditional download, with no partial file to read back.
                        layoutFile.delete()
                        context?.datastore?.edit { preferences ->
                            preferences.remove(lastUpdateTimeKey)
                        }
                        isSuccessful = false
                    }
                }

                // On failure onComplete is not called, so loadContent's callers learn of it only
                // through App.errorState.
                withContext(Dispatchers.Main) {
                    if (isSuccessful) {
                        onComplete(layoutJsonString)
                    } else {
                        Log.e(TAG, "Couldn't get layout json.")
                        (App.errorState)?.value = AppErrorType.FAILURE
                    }
                }
            }
        }
    }

    /**
     * Only the first call starts loading; later calls return the shared mediator, attaching its
     * sources again if it is empty.
     */
    fun getHomeLayoutContent(context: Context?): LiveData<List<ContentItem>> {
        if (initialDataLoadComplete) {
            return getLayoutContentFromCache()
        }
        initialDataLoadComplete = true
        // The home list waits for the work-in-progress shelf: the signed-in user's is loaded,
        // anyone else gets an empty one.
        if (User.uid.isNotEmpty() && !User.isAnonymous()) WipRepository.loadWipNfxMedia(User.uid) else WipRepository.clearWipCache()

        // runBlocking does not wait for the download: getLayout's GlobalScope coroutines are not
        // its children. The mediator is returned, usually still without a value, and the
        // completion callback attaches its sources once the layout is parsed.
        runBlocking {
            loadContent(context) {
                getLayoutContentFromCache()
            }
        }
        return homeLayoutContentCache
    }

    fun clearHomeLayoutContentCache() {
        homeLayoutContentCache.value = listOf()
    }

    private fun clearLayoutContentCache() {
        layoutContentCache.value = listOf()
    }

    /**
     * Does nothing until both the layout and the WIP map have values; the WIP map may be empty but
     * not null.
     */
    private fun buildHomeLayout(
        wipData: LiveData<Map<String, Book>?>,
        layoutData: LiveData<List<ContentItem>>
    ) {
        val wipBooks = wipData.value
        if (layoutData.value == null || wipBooks == null) {
            return
        }

        // Detaching both sources makes this build run once; later layout or WIP changes rebuild
        // only after getLayoutContentFromCache attaches them again.
        homeLayoutContentCache.removeSource(layoutData)
        homeLayoutContentCache.removeSource(wipData)

        val layout = layoutData.value
        layout?.let {
            val updatedLayout = it.toMutableList()
            if (!wipBooks.isEmpty()) {
                val wip = createWipContent(wipBooks)
                if (updatedLayout.size > 0) {
                    // The WIP shelf goes second. Example: layout [A, B, C] with two WIP books
                    // gives [A, wip, B, C]; an empty layout gives [wip]; no WIP books leaves the
                    // layout unchanged.
                    updatedLayout.add(1, wip.first)
                } else {
                    updatedLayout.add(wip.first)
                }

                // Registered under the fixed id "wip" so the shelf can be opened like any other
                // collection.
                CollectionRepository.addToCollections(mapOf("wip" to wip.second))

                // Cache all NfxMedia items in the WIP collection
                wipNfxMediaContentCache.putAll(gatherNfxMediaContentFromContentItems((wip.first as CollectionContentItem).nfxMediaContent))
            }
            homeLayoutContentCache.value = updatedLayout
        }
    }

    /**
     * Builds the same shelf twice, as a list item and as a Collection, from the books in the map's
     * iteration order.
     */
    private fun createWipContent(wipBooks: Map<String, Book>): Pair<CollectionContentItem, Collection> {
        val nfxMediaContentItems: MutableList<NfxMediaContentItem> = mutableListOf()
        for (book in wipBooks.values) {
            nfxMediaContentItems.add(book.wipContentItem())
        }
        val id = "wip"
        val type = "collection"
        val title = App.instance.applicationContext.getString(R.string.home_wip_collection_title)
        val imageUrls = ""
        val description = ""
        val locales = listOf<String>()
        val features = listOf<MediaType>()
        val collection =
            Collection(id, title, imageUrls, description, features, nfxMediaContentItems)
        val wip = CollectionContentItem(
            id,
            type,
            title,
            false,
            "0",
            nfxMediaContentItems,
            locales,
            features
        )

        return Pair(wip, collection)
    }

    private fun getLayoutContentFromCache(): LiveData<List<ContentItem>> {
        // Sources are attached only while the home list is null or empty, which is the case before
        // the first build and after clearHomeLayoutContentCache.
        var contentItems: List<ContentItem>? = homeLayoutContentCache.value
        if (contentItems == null || contentItems.isEmpty()) {
            val layout = layoutContentCache
            val wip = WipRepository.getAllWipNfxMedia()
            try {
                // MediatorLiveData.addSource throws IllegalArgumentException when the same source
                // is already attached with a different observer, which happens when this runs
                // again before buildHomeLayout has detached them.
                homeLayoutContentCache.addSource(layout) {
                    buildHomeLayout(wip, layout)
                }
            } catch (e: IllegalArgumentException) {
                e.toString()
                AnalyticsTracker.trackEvent(Event("layout_broke"))
            }

            try {
                homeLayoutContentCache.addSource(wip) {
                    buildHomeLayout(wip, layout)
                }
            } catch (e: IllegalArgumentException) {
                e.toString()
            }
        }
        return homeLayoutContentCache
    }

    /**
     * What the home screen does with shouldUpdateLayout's answer: rebuild the home list from the
     * newer layout when there is one, then call onDone (also when nothing changed or the check
     * failed, so a pull-to-refresh spinner always stops).
     */
    fun reloadHomeLayoutIfUpdated(
        context: Context?,
        onDone: (() -> Unit)?,
        shouldUpdate: Boolean,
        conn: HttpURLConnection,
        error: Boolean,
        layoutJsonString: String?
    ) {
        // When the check found a newer layout, its body is applied directly without another
        // request.
        if (shouldUpdate) {
            reloadHomeLayout(context, layoutJsonString) { onDone?.invoke() }
        } else {
            onDone?.invoke()
        }
    }

    /** The home screen's form of the check: a newer layout is applied, then onDone runs. */
    fun shouldUpdateLayout(context: Context?, onDone: () -> Unit) =
        shouldUpdateLayout(context) { shouldUpdate, conn, error, layoutJsonString ->
            reloadHomeLayoutIfUpdated(context, onDone, shouldUpdate, conn, error, layoutJsonString)
        }

    /**
     * The callback is only ever called with true and may be called twice, once for the pending
     * body and once for the new check; it is not called when a reload ends with a null home list.
     */
    fun checkForUpdateAndRefreshHomeLayout(
        context: Context?,
        callback: (success: Boolean?) -> Unit
    ) {
        // If there is a layout json pending from a previous network request, process it first.
        val pendingLayoutJsonString: String? = this.pendingLayoutJsonString
        if (pendingLayoutJsonString != null) {
            reloadHomeLayout(context, pendingLayoutJsonString) { homeLayoutContent ->
                if (homeLayoutContent != null) {
                    callback(true)
                }
            }
        }

        // The check runs even after a pending body was applied, because a newer layout may have
        // appeared since it was downloaded.
        shouldUpdateLayout(context) { shouldUpdate, _, _, layoutJsonString ->
            if (shouldUpdate) {
                reloadHomeLayout(context, layoutJsonString) { homeLayoutContent ->
                    if (homeLayoutContent != null) {
                        callback(true)
                    }
                }
            } else {
                callback(true)
            }
        }
    }

    /**
     * Compares only the sets of media ids after filtering, so reordering, renaming or changed
     * metadata counts as a match. Example: current ids {a, b} and new ids {b, a} match, while {a,
     * b, c} does not. With no current layout the result is false.
     */
    fun updatedLayoutMatchesCurrent(layoutJsonString: String): Boolean {
        val parseResult: ParsedLayoutContentResult = parseContentJson(layoutJsonString)

        val layoutContent = parseResult.layoutContent
        // Works on the freshly parsed list only and leaves every cache untouched.
        filterCollections(layoutContent)

        var layoutsMatch = false

        layoutContentCache.value?.let {
            val ids = gatherNfxMediaContentFromContentItems(it)
            val newIds = gatherNfxMediaContentFromContentItems(layoutContent)
            layoutsMatch = ids.keys == newIds.keys
        }

        return layoutsMatch
    }

    private fun fetchNfxMediaContentItem(
        nfxMediaId: String, callback: (nfxMediaContentItem: NfxMediaContentItem?) -> Unit
    ) {

        // Example: id "x1" reads the child "nfxMedia/v1/en-us/x1".
        val path =
            "$NFXMEDIA_CONTENT_ITEM_PATH/$nfxMediaId"

        // On failure a log is written and the callback receives null.
        fetchIfOnline(FirebaseDatabase.getInstance().reference.child(path), object :
            ResultCallback {
            override fun onSuccess(dataSnapshot: DataSnapshot) {
                val nfxMediaContentItem = createNfxMediaContentItemFromDatasnapshot(dataSnapshot)
                // Cached before the callback runs, so a second request for the same id is answered
                // from memory.
                addNfxMediaContentItemToCache(nfxMediaContentItem)
                callback(nfxMediaContentItem)
            }

            override fun onFailure(error: DataError) {
                if (error == DataError.NO_DATA_FOUND) {
                    Log.e(TAG, "NfxMedia not found with nfxMediaId: $nfxMediaId")
                } else {
                    Log.e(TAG, "Error: Couldn't fetch NfxMedia from server.")
                }
                callback(null)
            }
        })
    }

    private fun createNfxMediaContentItemFromDatasnapshot(snapshot: DataSnapshot): NfxMediaContentItem {
        // title, modified and locale are cast without a fallback, so a missing or wrongly typed
        // value throws inside onSuccess; an absent mediaType falls back to the text "book".
        val id = snapshot.key!!
        val title = snapshot.child("title").value as String
        val mediaType = MediaType.valueOf(snapshot.child("mediaType").value as? String ?: "book")
        val imageUrls = NfxMediaRepository.getImagesFromNfxMediaDataSnapshot(snapshot)
        val authors = try {
            snapshot.child("authors").getValue(
                object : GenericTypeIndicator<ArrayList<Author>>() {}
            ) ?: listOf()
        } catch (e: Exception) {
            Log.e("LAYOUT CONTEXT REPOSITORY ERROR", e.toString())
            listOf<Author>()
        }
        val popularityScore = snapshot.child("popularityScore").value as? String ?: "0"
        val tags = try {
            snapshot.child("tags").getValue(
                object : GenericTypeIndicator<ArrayList<Tag>>() {}
            ) ?: listOf()
        } catch (e: Exception) {
            Log.e("LAYOUT CONTEXT REPOSITORY ERROR", e.toString())
            listOf<Tag>()
        }
        // Whole numbers from the realtime database arrive as Long, which this cast expects.
        val lastModified = snapshot.child("modified").value as Long
        val nfxPublishDate = snapshot.child("nfxPublishedDate").value as? Long
        val initialNfxPublishDate = snapshot.child("initialNfxPublishDate").value as? Long
        val locale = snapshot.child("locale").value as String
        val isBranded = snapshot.child("isBranded").value as? Boolean
        val prinetixAccessStatus =
            FreeReadLimits.normalizeAccessStatus(snapshot.child("prinetixAccessStatus").value as? String)
        val noPrintBook = snapshot.child("noPrintBook").value as? Boolean ?: false
        var bookCategory: String? = null
        // Absent gives null; a non-string value makes the cast throw.
        bookCategory = snapshot.child("bookCategory").value as String?
        var bookSubCategory: List<String>? = null
        // An absent list stays null, while one that fails to convert becomes an empty list after
        // logging.
        bookSubCategory = try {
            snapshot.child("bookSubCategory").getValue(
                object : GenericTypeIndicator<List<String>>() {}
            )
        } catch (e: Exception) {
            Log.e("LAYOUT CONTEXT REPOSITORY ERROR", e.toString())
            listOf<String>()
        }
        var seriesList: List<Series>? = null
        seriesList = try {
            snapshot.child("series").getValue(
                object : GenericTypeIndicator<List<Series>>() {}
            )
        } catch (e: Exception) {
            Log.e("LAYOUT CONTEXT REPOSITORY ERROR", e.toString())
            listOf<Series>()
        }


        // Snapshot items carry no ebook, premium data or partner id, and their community-pick flag
        // is always false.
        return NfxMediaContentItem(
            id, "NfxMedia",
            title,
            false,
            popularityScore,
            mediaType,
            imageUrls,
            authors,
            null,
            tags,
            lastModified,
            locale,
            false,
            null,
            null,
            null,
            null,
            nfxPublishDate = nfxPublishDate,
            isBrandedContent = isBranded,
            prinetixAccessStatus = prinetixAccessStatus,
            initialNfxPublishDate = initialNfxPublishDate,
            noPrintBook = noPrintBook,
            bookCategory = bookCategory,
            bookSubCategory = bookSubCategory,
            series = seriesList
        )
    }
}
