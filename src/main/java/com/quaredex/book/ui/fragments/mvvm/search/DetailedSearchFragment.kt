/*
 * Shows a detailed search screen that can start from a field query, a context query or a
 * serialized browse query, and switches its result list between a two-column grid and a vertical
 * list depending on which one is present. Navigation arguments are read in onCreate, and
 * onCreateView then builds the filter list, the adapters, the sort spinner and the title from
 * them. fetchResults sends either a by-field request or a context request, with the active filters
 * and the sort order attached, through a token-authenticated request task. Listeners and handlers
 * built with this fragment and a numeric code call back into its public methods. filterObjects is
 * the shared state those methods read and change.
 */
package com.quaredex.book.ui.fragments.mvvm.search

import app.config.Backend
import app.ui.adapters.BookListAdapter
import app.ui.adapters.DropdownAdapter
import app.ui.adapters.MediaListAdapter
import app.ui.adapters.MultiTypeAdapter
import app.ui.adapters.SearchItemLayout
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsEvents
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.search.BaseSearchEventAnalytics
import com.quaredex.book.data.db.search.ContextSearchRequest
import com.quaredex.book.data.db.search.FilterObject
import com.quaredex.book.data.db.search.SearchByFieldRequest
import com.quaredex.book.data.db.search.SearchByFieldRequestObject
import com.quaredex.book.data.db.search.SearchQuery
import com.quaredex.book.data.db.search.SortAnalyticConstants
import app.databinding.DetailedSearchBinding
import app.ui.collections.GridSpacingItemDecoration
import app.search2.DetailedSearchClickListener
import app.search2.DetailedSearchFragmentArgs
import app.search2.SearchActionHandler
import app.search2.ScrollChangeListener
import app.search2.SearchResponseHandler
import app.ebook.SuggestBookDialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import app.dispatch.SortSelectionListener
import app.prinetix.FilterPresets
import app.prinetix.SearchRequestTask
import viewmodels.DetailedSearchViewModel
import java.util.Locale

class DetailedSearchFragment : Fragment() {

    lateinit var detailedSearchBinding: DetailedSearchBinding
    lateinit var detailedSearchViewModel: DetailedSearchViewModel
    var gridAdapter: MediaListAdapter? = null
    /**
     * Built only when contextQuery is non-null, so it stays null for grid-only searches.
     */
    var linearAdapter: BookListAdapter? = null
    var queryText: String? = null
    var contextQuery: String? = null
    var searchField: String? = null
    var searchQuery: SearchQuery? = null
    var isLoading = false
    /**
     * Used both as the requested result count and as the threshold that decides whether "see more"
     * is offered.
     */
    var pageSize = 40
    var lastSearchTime: Long = 0
    /**
     * Holds the fragment's working copy of all filters. The two filter adapters display sublist
     * views of this list, and analytics and requests read its active flags.
     */
    var filterObjects = ArrayList<FilterObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each argument may be absent or empty. Later code picks the search mode by checking which
        // of them is set.
        arguments?.let { args ->
            val safeArgs = DetailedSearchFragmentArgs.fromBundle(args)
            queryText = safeArgs.searchByFieldQuery
            contextQuery = safeArgs.contextSearchQuery
            searchField = safeArgs.searchQueryType
            // Deserializes the browse query from JSON text, so searchQuery stays null unless the
            // argument holds a JSON object.
            searchQuery = Gson().fromJson(safeArgs.browseQuery, SearchQuery::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        detailedSearchBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_detailed_search, container, false
        )

        // The alert is shown only when there is no context query, no complete field-plus-text pair
        // and no browse query, that is, when nothing could be searched.
        if (contextQuery.isNullOrEmpty()) {
            if (queryText.isNullOrEmpty() || searchField.isNullOrEmpty()) {
                if (searchQuery == null) {
                    val toast = Toast.makeText(
                        context, R.string.search_detailed_empty_search_alert, Toast.LENGTH_LONG
                    )
                    toast.show()
                }
            }
        }

        detailedSearchViewModel = ViewModelProvider(this).get(DetailedSearchViewModel::class.java)
        detailedSearchBinding.mActionButton.setOnClickListener(DetailedSearchClickListener(this, 2))
        detailedSearchBinding.mSeeMoreText.setOnClickListener(DetailedSearchClickListener(this, 3))
        detailedSearchBinding.mSuggestionButton.setOnClickListener(DetailedSearchClickListener(this, 4))
        detailedSearchBinding.mFilterNumberText.setOnClickListener(DetailedSearchClickListener(this, 5))
        detailedSearchBinding.mBackImageButton.setOnClickListener(DetailedSearchClickListener(this, 6))
        detailedSearchBinding.mNoResultsView.noticeViewBinding.button.setOnClickListener(DetailedSearchClickListener(this, 7))
        detailedSearchBinding.mTitleContainer.setOnClickListener(DetailedSearchClickListener(this, 0))
        detailedSearchBinding.mSearchParametersContainer.setOnClickListener(DetailedSearchClickListener(this, 1))
        detailedSearchBinding.mScrollView.setOnScrollChangeListener(ScrollChangeListener(this))

        // The isEmpty guard keeps toggled filters when the view is recreated for the same fragment
        // instance. Copies are taken so that changing active flags does not touch the preset
        // objects themselves.
        if (filterObjects.isEmpty()) filterObjects.addAll(FilterPresets.filters.map { (it as FilterObject).copy() })
        if (searchQuery != null) {
            searchQuery!!.filters?.let {
                for (i in it) {
                    // Browse-query filters are matched to presets by their values list. For
                    // example, a browse filter with values equal to a preset's values only marks
                    // that preset active and permanent instead of adding a duplicate entry.
                    if (filterObjects.find { obj -> obj.values == i.value.values } == null)
                        filterObjects.add(FilterObject(i.key, i.value.values, searchQuery?.displayName ?: "", true, true))
                    else
                        filterObjects.find { obj -> obj.values == i.value.values }?.let { f ->
                            f.active = true
                            f.permanent = true
                        }
                }
            }
        }

        gridAdapter = MediaListAdapter(
            SearchItemLayout.SHELF_BIG_SQUARE, detailedSearchViewModel.items, SearchActionHandler(this, 0)
        )

        // A non-null but empty contextQuery still gets a linear adapter here, yet the check below
        // shows the grid for it.
        linearAdapter = if (contextQuery != null)
            BookListAdapter(contextQuery!!, detailedSearchViewModel.items, SearchActionHandler(this, 1))
        else null

        if (contextQuery.isNullOrEmpty()) {
            detailedSearchBinding.mResultsList.apply {
                // Two columns, with spacing values read from dimension resources.
                layoutManager = GridLayoutManager(context, 2)
                addItemDecoration(
                    GridSpacingItemDecoration(
                        resources.getDimensionPixelOffset(R.dimen.dp3),
                        2,
                        resources.getDimensionPixelOffset(R.dimen.dp13)
                    )
                )
                adapter = gridAdapter
            }
        } else {
            detailedSearchBinding.mResultsList.apply {
                adapter = linearAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
        }

        val definedFilters: MutableList<FilterObject> = FilterPresets.filters.map { it as FilterObject }.toMutableList()

        if (searchQuery != null) {
            searchQuery!!.filters?.let {
                for (i in it) {
                    definedFilters.add(FilterObject(i.key, i.value.values, searchQuery?.displayName ?: "", true, true))
                }
            }
        }

        val filterLayoutManager1 = LinearLayoutManager(detailedSearchBinding.mFilterBinding.mFirstList.context)
        detailedSearchBinding.mFilterBinding.mFirstList.layoutManager = filterLayoutManager1
        // Splits the filters into two columns, with the first column taking the extra item when
        // the count is odd: five filters give three on top and two below. Both are views backed by
        // filterObjects, so flag changes show in them, but adding or removing list elements later
        // would make these views throw.
        val newTopRows = filterObjects.subList(0, (filterObjects.size + 1) / 2)
        val topFilterAdapter = MultiTypeAdapter(newTopRows, SearchActionHandler(this, 2))
        detailedSearchBinding.mFilterBinding.mFirstList.adapter = topFilterAdapter

        val filterLayoutManager2 = LinearLayoutManager(detailedSearchBinding.mFilterBinding.mSecondList.context)
        detailedSearchBinding.mFilterBinding.mSecondList.layoutManager = filterLayoutManager2
        val newBottomRows = filterObjects.subList((filterObjects.size + 1) / 2, filterObjects.size)
        val bottomFilterAdapter = MultiTypeAdapter(newBottomRows, SearchActionHandler(this, 3))
        detailedSearchBinding.mFilterBinding.mSecondList.adapter = bottomFilterAdapter

        // The listener is attached before the adapter and the selections below are set.
        detailedSearchBinding.mSortSpinner.onItemSelectedListener = SortSelectionListener(this, 1)
        detailedSearchBinding.mSortSpinner.apply {
            if (context != null) adapter = DropdownAdapter(context, resources.getStringArray(R.array.sort_by_array).asList())
            searchQuery?.sort?.let {
                // indexOf returns -1 when the sort's display name is not in the array, so the
                // range check falls back to the first entry.
                val index = resources.getStringArray(R.array.sort_by_array).asList().indexOf(it.displayName)
                setSelection(if (index in 0 until resources.getStringArray(R.array.sort_by_array).asList().size) index else 0)
            }
            // A context search overrides any sort restored from the browse query with position 3.
            if (contextQuery != null) setSelection(3)
        }

        detailedSearchBinding.mTitleContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        detailedSearchBinding.mResultContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        detailedSearchBinding.mSearchParametersContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // Fills the filter badge from the filters activated above.
        updateResultCount()

        // The browse query's display name wins. The default title is used only when both the
        // context query and the query text are empty. Otherwise the title reads "results for" the
        // context query, or the query text when the context query is null.
        detailedSearchBinding.mTitleText.text = if (!searchQuery?.displayName.isNullOrEmpty()) searchQuery?.displayName
        else if (contextQuery.isNullOrEmpty() && queryText.isNullOrEmpty()) getString(R.string.search_detailed_results_default_title)
        else getString(R.string.search_results_for, contextQuery ?: queryText)

        return detailedSearchBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume, including on return from the suggestion dialog.
        AnalyticsTracker.trackScreen(requireActivity(), "search")
    }

    fun showResultsView() {
        detailedSearchBinding.mProgressAnimation.visibility = View.GONE
        detailedSearchBinding.mSeeMoreProgress.visibility = View.GONE
        detailedSearchBinding.mSeeMoreText.visibility = View.GONE
        detailedSearchBinding.mResultsList.visibility = View.VISIBLE
        detailedSearchBinding.mSuggestionDescriptionText.visibility = View.VISIBLE
        detailedSearchBinding.mActionButton.visibility = View.VISIBLE
        // A full page suggests more may exist: with a page size of 40, 40 items show "see more"
        // and 39 hide it.
        if (detailedSearchViewModel.items.size >= pageSize)
            detailedSearchBinding.mSeeMoreText.visibility = View.VISIBLE
    }

    fun hideFilterPanel(forceGone: Boolean) {
        if (!forceGone)
            if (detailedSearchBinding.mFilterBinding.root.visibility == View.VISIBLE)
                detailedSearchBinding.mFilterBinding.root.visibility = View.GONE
    }

    fun updateResultCount() {
        // Groups the filters by their active flag and counts each group. Three active filters
        // produce "(3)", and none produce an empty badge.
        val filterEntries = filterObjects.groupingBy { it.active }.eachCount()
        val count = if (filterEntries.containsKey(true)) "(${filterObjects.groupingBy { it.active }.eachCount().filter { it.key }.getValue(true)})" else ""

        detailedSearchBinding.mFilterNumberText.text = count
    }

    fun updateFilterActive(filterObject: FilterObject) {
        // Matches by values list and updates only the first match. The badge is not refreshed
        // here, so callers need updateResultCount for that.
        filterObjects.firstOrNull { it.values == filterObject.values }?.let {
            it.active = filterObject.active
        }
    }

    fun toggleFilterPanel() {
        detailedSearchBinding.mFilterBinding.root.visibility = if (detailedSearchBinding.mFilterBinding.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun buildSearchAnalytics(): BaseSearchEventAnalytics {
        // A suggester entry is produced only when both the field and the text are present: field
        // "author" with text "x" gives the pair "author-suggester" to "x".
        val field = if (!queryText.isNullOrEmpty() && !searchField.isNullOrEmpty())
            "${searchField}-suggester" to (queryText ?: "") else null
        val name = contextQuery?.lowercase()
        val metaData = queryText?.associate { "${searchField}_field" to (queryText ?: "") }
        // Keys are built as "<field>_filter". If two active filters share a field, associate keeps
        // the later one.
        val filter = filterObjects
            .filter { it.active }.associate { "${it.field}_filter" to it.values }
        // Maps the view model's sort order to its analytics constant
        val sort = when (detailedSearchViewModel.sortType.ordinal) {
            0 -> SortAnalyticConstants.RELEVANCE
            1 -> SortAnalyticConstants.TITLE_A
            2 -> SortAnalyticConstants.TITLE_Z
            3 -> SortAnalyticConstants.POPULARITY_SCORE
            4 -> SortAnalyticConstants.INITIAL_PUBLISH_DATE
            else -> throw NoWhenBranchMatchedException()
        }
        val browse = searchQuery?.displayName
        val category = searchQuery?.queryType?.value

        return BaseSearchEventAnalytics(
            name,
            metaData,
            filter,
            sort,
            field?.let { f -> mapOf(f) },
            browse,
            category
        )
    }

    fun sendFilterAnalytics(filterObject: FilterObject) {
        val eventAnalytics: BaseSearchEventAnalytics = buildSearchAnalytics()
        // Replaces the full active-filter map with just the filter that changed, but only when
        // that filter has a field name. Otherwise the event carries every active filter.
        if (!filterObject.field.isNullOrEmpty())
            eventAnalytics.filterList = mapOf(filterObject.field!! to filterObject.values)
        val event = Event(
            "search_filter",
            AnalyticsEvents.searchAnalyticsParams(eventAnalytics)
        )
        AnalyticsTracker.trackEvent(event)
    }

    fun showSuggestBookDialog() {
        // The suggestion event uses the context query, falling back to the query text, and is
        // recorded before the dialog opens.
        val event = AnalyticsEvents.mediaSuggestionStartEvent(contextQuery ?: queryText, AnalyticsTracker.currentScreen)
        AnalyticsTracker.trackEvent(event)
        val fragment = SuggestBookDialogFragment()
        fragment.show(childFragmentManager, "SuggestBookDialogFragment")
    }

    /**
     * next is false for a fresh search, which hides the results and shows the main progress
     * animation. next is true for loading more, which keeps the list and swaps the "see more" text
     * for a small progress indicator.
     */
    fun fetchResults(next: Boolean) {
        detailedSearchBinding.mNoResultsView.visibility = View.GONE
        detailedSearchBinding.mMicImage.visibility = View.GONE

        if (!next) {
            detailedSearchBinding.mSeeMoreText.visibility = View.GONE
            detailedSearchBinding.mSuggestionDescriptionText.visibility = View.GONE
            detailedSearchBinding.mActionButton.visibility = View.GONE
            detailedSearchBinding.mProgressAnimation.visibility = View.VISIBLE
            detailedSearchBinding.mResultsList.visibility = View.GONE
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so the layout does not jump while
            // the progress indicator shows.
            detailedSearchBinding.mSeeMoreText.visibility = View.INVISIBLE
            detailedSearchBinding.mSeeMoreProgress.visibility = View.VISIBLE
        }

        // Only active filters with a field name are sent. An empty filter list yields null, while
        // a list with no active filters yields an empty map.
        val selectedFilters = when {
            filterObjects.isNotEmpty() -> filterObjects.filter { it.active && !it.field.isNullOrEmpty() }
                .associate { it.field!! to it.values }
            else -> null
        }

        val requestJson: String
        val url: String
        // The by-field endpoint is used only when there is no context query and the browse query
        // has no filters. Everything else goes to the context endpoint.
        if (contextQuery.isNullOrEmpty() && searchQuery?.filters.isNullOrEmpty()) {
            val requestObject = SearchByFieldRequestObject()
            // Fills a missing field or text from the browse query's first search term and its
            // first field. These values are stored back into the fragment, so later calls and
            // analytics reuse them.
            if (searchField.isNullOrEmpty() || queryText.isNullOrEmpty()) {
                queryText = searchQuery?.searchTerms?.firstOrNull()?.term
                searchField = searchQuery?.searchTerms?.firstOrNull()?.fields?.first()
            }
            // Only the matching property of the request object is set. An unrecognized field sends
            // a request object with no property set by this block.
            when (searchField) {
                "author" -> requestObject.authors = queryText
                "title" -> requestObject.title = queryText
                "series" -> requestObject.series = queryText
                "illustrator" -> requestObject.illustrators = queryText
                "people" -> requestObject.people = queryText
                "tags" -> requestObject.tags = queryText
                "subcategory" -> requestObject.subcategory = queryText
                "description" -> requestObject.description = queryText
            }
            val sortByField = detailedSearchViewModel.sortByField()
            requestJson = Gson().toJson(
                SearchByFieldRequest(requestObject, selectedFilters, 0, pageSize, sortByField)
            )
            url = Backend.url("https://functions.example/search/searchByField")
        } else {
            // Locale.ROOT keeps the lowercasing independent of the device language.
            val contextText = contextQuery?.lowercase(Locale.ROOT)
            requestJson = Gson().toJson(
                ContextSearchRequest(
                    "collectionBuilder",
                    contextText,
                    selectedFilters,
                    0,
                    pageSize,
                    detailedSearchViewModel.sortByField()
                )
            )
            url = Backend.url("https://functions.example/search/contextSearch")
        }

        // The request runs once a Firebase token callback fires. The response goes to a handler
        // that is told whether this was a fresh search or a next-page load.
        User.firebaseRequestToken(callback = SearchRequestTask(url, requestJson, SearchResponseHandler(this, next), 0))
    }
}
