package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.search.SearchResponseCompactObject
import com.quaredex.book.data.db.search.SortByConstants
import com.quaredex.book.data.db.search.SortByField

/**
 * Search state shared by the search screen (query and suggester lists) and the detailed search
 * screen (results and sort).
 */
class DetailedSearchViewModel : ViewModel() {
    /** The query, bound both ways to the search field. */
    @JvmField
    val queryLiveData = MutableLiveData<String>()

    /** Results of the detailed search; SearchResponseHandler refills it for each response. */
    val items = ArrayList<NfxMediaContentItem>()

    /** Suggester matches by field; ResponseHandler kind 6 refills them for each typed query. */
    val titles = ArrayList<SearchResponseCompactObject>()
    val authors = ArrayList<SearchResponseCompactObject>()
    val illustrators = ArrayList<SearchResponseCompactObject>()
    val people = ArrayList<SearchResponseCompactObject>()
    val series = ArrayList<SearchResponseCompactObject>()
    val subcategories = ArrayList<SearchResponseCompactObject>()
    val tags = ArrayList<SearchResponseCompactObject>()

    /** Picked on the sort spinner; positions follow R.array.sort_by_array. */
    var sortType = SortType.RELEVANCE

    /** The back end's sort for [sortType]; relevance sends no field and keeps its own order. */
    fun sortByField(): SortByField = when (sortType) {
        SortType.RELEVANCE -> SortByField()
        SortType.TITLE_A -> SortByField(title = SortByConstants.ASCENDING.value)
        SortType.TITLE_Z -> SortByField(title = SortByConstants.DESCENDING.value)
        SortType.POPULARITY_SCORE -> SortByField(popularityScore = SortByConstants.DESCENDING.value)
        SortType.INITIAL_PUBLISH_DATE -> SortByField(initialNfxPublishDate = SortByConstants.DESCENDING.value)
    }

    enum class SortType { RELEVANCE, TITLE_A, TITLE_Z, POPULARITY_SCORE, INITIAL_PUBLISH_DATE }
}
