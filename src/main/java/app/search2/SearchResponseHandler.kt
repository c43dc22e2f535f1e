/*
 * Processes the result of a detailed search request. It hides the progress animation, parses the
 * body with Gson and, on success, logs a "search" analytics event, then rebuilds the fragment's
 * view model item list and notifies its adapters. Stale responses are dropped by comparing the
 * request's sent-time header with fragment.lastSearchTime, which this handler both reads and
 * updates. The body is also read with org.json, so only the first keyed entry of each result's
 * images object becomes that result's NfxImage before mapping to NfxMediaContentItem. A failed
 * request or an unparseable body logs a "search_error" event and clears isLoading.
 */
package app.search2

import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.IntValue
import app.analytics2.LongValue
import app.analytics2.StringValue
import com.github.kittinunf.fuel.core.Response
import com.google.gson.Gson
import com.quaredex.book.data.db.Author
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.Tag
import com.quaredex.book.data.db.search.GenericSearchResponse
import com.quaredex.book.data.db.search.NfxImage
import com.quaredex.book.ui.fragments.mvvm.search.DetailedSearchFragment
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

// Handles a detailed search response: records analytics and fills the view model with the results.
class SearchResponseHandler(
    val fragment: DetailedSearchFragment,
    val loadMore: Boolean,
) : Function4<Any?, Any?, Any?, Any?, Any> {

    /**
     * p0 is the success flag, p1 the body string or null, and p2 the Fuel Response; p3 is not
     * read. The casts are unchecked, so other types throw.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        // Unbox params
        val success      = p0 as Boolean
        val json         = p1 as String?
        val fullResponse = p2 as Response

        // ── UI state reset ───────────────────────────────────────────────────
        fragment.detailedSearchBinding.mProgressAnimation.visibility = View.GONE
        // The parameters container is shown here and hidden again only on the empty-results branch
        // below.
        fragment.detailedSearchBinding.mSearchParametersContainer.visibility = View.VISIBLE

        // ── Parse JSON ───────────────────────────────────────────────────────
        var searchResponse: GenericSearchResponse? = null
        // Malformed JSON is swallowed and leaves searchResponse null, and Gson also returns null
        // for a null body; both cases go to the error path even when success is true.
        try {
            searchResponse = Gson().fromJson(json, GenericSearchResponse::class.java)
        } catch (e: Exception) {}

        // ── Success path ────────────────────────────────────────────────────
        if (success && searchResponse != null) {
            // Timing
            val sentMillis     = (fullResponse.headers["X-Android-Sent-Millis"]!!.firstOrNull()?.toLong() ?: 0L)
            // An empty header value list counts as 0 for that side; with sent 1000 and received
            // 1250, the logged response time is 250 ms.
            val receivedMillis = (fullResponse.headers["X-Android-Received-Millis"]!!.firstOrNull()?.toLong() ?: 0L)

            // Analytics — search response
            val srcParams = fragment.buildSearchAnalytics()
            // start_index is pageSize minus 20, so a pageSize of 60 logs 40.
            val rawParams = mutableMapOf(
                "origin"           to StringValue(AnalyticsTracker.currentScreen),
                "response_time_ms" to LongValue(receivedMillis - sentMillis),
                "start_index"      to IntValue(fragment.pageSize - 20),
                "result_count"     to IntValue(searchResponse.totalResultCount),
            )
            // The fragment's search parameters are merged last, so any key they share with the
            // four above replaces that entry.
            rawParams.putAll(AnalyticsEvents.searchAnalyticsParams(srcParams))
            AnalyticsTracker.trackEvent(Event("search", rawParams))

            // Only proceed if the response is newer than the last one handled
            if ((sentMillis != 0L && sentMillis > fragment.lastSearchTime) ||
                fragment.lastSearchTime == 0L) {
                // A response is accepted when its sent time is nonzero and later than the last
                // handled one, or when none has been handled yet (lastSearchTime 0). For example,
                // with last 500 a response sent at 400 is skipped, so an older request finishing
                // late cannot replace newer results.
                fragment.lastSearchTime = sentMillis

                // Clear items in VM
                val vm = fragment.detailedSearchViewModel
                // The list is cleared once per accepted response, before any early return, so the
                // empty-results branch below also leaves it empty.
                vm.items.clear()

                if (json != null) {
                    val rawJson = JSONObject(json)
                    // The body is parsed a second time with org.json to reach each result's raw
                    // images object. A missing results key throws JSONException, and a non-array
                    // value throws ClassCastException.
                    val resultsArray = rawJson.get("results") as JSONArray

                    val count = searchResponse.totalResultCount
                    // A zero total count or an empty results list shows the no-results and mic
                    // views, hides the parameters, clears isLoading and returns without notifying
                    // the adapters; a null results list does not match here.
                    if (count == 0 || (searchResponse.results?.size == 0)) {
                        fragment.showResultsView()
                        fragment.detailedSearchBinding.mSearchParametersContainer.visibility = View.GONE
                        fragment.detailedSearchBinding.mNoResultsView.visibility = View.VISIBLE
                        fragment.detailedSearchBinding.mMicImage.visibility = View.VISIBLE
                        fragment.isLoading = false
                        return Unit
                    }

                    // The loop walks the raw array but stops at the Gson list's size, so index i
                    // refers to the same result in both.
                    for (i in 0 until resultsArray.length()) {
                        val results = searchResponse.results
                        if (i >= (results?.size ?: 0)) break

                        // ── expand images ───────────────────────────────────
                        val itemJson    = resultsArray.get(i).toString()
                        val itemJsonObj = JSONObject(itemJson)
                        val previewObj  = itemJsonObj.get("nfxMediaPreview") as JSONObject
                        val imagesObj   = previewObj.get("images") as JSONObject

                        // Only the first key of the images object is read, and its value replaces
                        // the Gson-parsed images on that result. An empty object leaves them as
                        // parsed.
                        val imgKey = imagesObj.keys().let { if (it.hasNext()) it.next() else null }
                        if (imgKey != null) {
                            results?.get(i)?.nfxMediaPreview?.images =
                                Gson().fromJson(imagesObj.getJSONObject(imgKey).toString(), NfxImage::class.java)
                        }

                        // ── map to NfxMediaContentItem ──────────────────────
                        val raw        = results?.get(i) ?: continue
                        val authors    = ArrayList<Author>()
                        // Missing author names become empty strings, and every tag gets 0 as its
                        // first argument.
                        raw.nfxMediaPreview?.authors?.forEach { authors.add(Author(it.name ?: "")) }

                        val tags = ArrayList<Tag>()
                        raw.nfxMediaPreview?.tags?.forEach { tags.add(Tag(0, it.name)) }

                        // Arguments are positional. Media type strings match case-insensitively,
                        // so "Scene_Video" becomes scene_video, and anything else, including null,
                        // becomes book. The single download URL is stored under the SQUARE key,
                        // and a missing access status becomes "standard".
                        val item = NfxMediaContentItem(
                            raw.id,
                            raw.nfxMediaPreview?.images?.type ?: "",
                            raw.nfxMediaPreview?.title ?: "",
                            false,
                            "",
                            when (raw.nfxMediaPreview?.mediaType?.lowercase(Locale.ROOT)) {
                                "corpus_video" -> MediaType.corpus_video
                                "scene_video"  -> MediaType.scene_video
                                else           -> MediaType.book
                            },
                            mapOf(ImageType.SQUARE.value to (raw.nfxMediaPreview?.images?.downloadURL ?: "")),
                            authors,
                            raw.nfxMediaPreview?.illustrators,
                            tags,
                            raw.nfxMediaPreview?.modified ?: 0L,
                            raw.nfxMediaPreview?.locale ?: "",
                            false,
                            null,
                            raw.nfxMediaPreview?.freeEbooks,
                            raw.nfxMediaPreview?.premiumData,
                            null,
                            raw.nfxMediaPreview?.nfxPublishDate,
                            raw.nfxMediaPreview?.isBranded,
                            raw.nfxMediaPreview?.prinetixAccessStatus ?: "standard",
                            raw.nfxMediaPreview?.initialNfxPublishDate,
                            false,
                            raw.nfxMediaPreview?.bookCategory,
                            null,
                            null,
                            raw.matchedOn,
                            raw.nfxMediaPreview?.hasLearningActivities ?: false,
                        )
                        // Items are appended in response order, so the list order follows the
                        // server's result order.
                        vm.items.add(item)
                    }

                    // grid / linear sync — notifies adapters after the items were refilled
                    if (loadMore) {
                        // The list was rebuilt from this response alone, so the whole data set is
                        // reported as changed.
                        fragment.gridAdapter   ?.notifyDataSetChanged()
                        fragment.linearAdapter ?.notifyDataSetChanged()
                    } else {
                        fragment.gridAdapter   ?.notifyDataSetChanged()
                        fragment.linearAdapter ?.notifyDataSetChanged()
                    }

                    // isLoading is cleared only after the adapters have been notified, and the
                    // results view is shown last.
                    fragment.isLoading = false
                    fragment.showResultsView()
                }
            }

        } else {
            // Error path
            val srcParams = fragment.buildSearchAnalytics()
            // The error event records a fixed response time of 0, plus the HTTP status and message
            // taken from the Response; the body is not inspected.
            val rawParams = mutableMapOf(
                "origin"           to StringValue(AnalyticsTracker.currentScreen),
                "response_time_ms" to LongValue(0L),
                "start_index"      to IntValue(fragment.pageSize - 20),
                "http_status"      to IntValue(fullResponse.statusCode),
                "error_message"    to StringValue(fullResponse.responseMessage),
            )
            rawParams.putAll(AnalyticsEvents.searchAnalyticsParams(srcParams))
            AnalyticsTracker.trackEvent(Event("search_error", rawParams))
            // On this path the item list, adapters and lastSearchTime are left unchanged; only
            // isLoading is cleared.
            fragment.isLoading = false
        }
        return Unit
    }
}
