package app.search2

import android.app.Application
import android.os.Looper
import app.prinetix.FilterPresets
import app.prinetix.SearchRequestTask
import com.google.gson.Gson
import com.quaredex.book.backend.LocalBackend
import com.quaredex.book.data.db.search.FilterObject
import com.quaredex.book.data.db.search.SearchByFieldRequest
import com.quaredex.book.data.db.search.SearchByFieldRequestObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodels.DetailedSearchViewModel

/** Search by field: the request the detailed search builds, sorted as chosen, narrowed by a filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FieldSearchTest {
    private fun titles(sort: DetailedSearchViewModel.SortType, filter: FilterObject?): List<String> {
        val vm = DetailedSearchViewModel().apply { sortType = sort }
        val json = Gson().toJson(SearchByFieldRequest(SearchByFieldRequestObject(subcategory = "animals"),
            filter?.let { mapOf(it.field!! to it.values) }, 0, 40, vm.sortByField()))
        var body: String? = null
        SearchRequestTask("${LocalBackend.start()}/search/searchByField", json, { _, b, _, _ -> body = b as String? }, 0)("token")
        repeat(500) { if (body == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        val results = JSONObject(body!!).getJSONArray("results")
        return (0 until results.length()).map { results.getJSONObject(it).getJSONObject("nfxMediaPreview").getString("title") }
    }

    @Test
    fun sortsAsChosenAndFilterNarrows() {
        assertEquals(listOf("The Sleepy Bear Says Good Night", "Owl at Moonrise", "Fox in the Snow"),
            titles(DetailedSearchViewModel.SortType.TITLE_Z, null))
        assertEquals(listOf("Fox in the Snow"),
            titles(DetailedSearchViewModel.SortType.TITLE_A, FilterPresets.filters.map { it as FilterObject }.first { it.displayName == "Unlimited Reads" }))
    }
}
