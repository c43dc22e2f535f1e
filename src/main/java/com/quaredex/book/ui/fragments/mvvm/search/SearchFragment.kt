/*
 * Builds the search and browse screen. onCreateView inflates the layout, binds a fragment-scoped
 * DetailedSearchViewModel and attaches key and click listeners. It fills seven RecyclerViews from
 * MultiTypeAdapter instances paired with SearchActions indexes 1 to 7, while index 0 observes the
 * query stream. updateEmptyState, submitSearch and hideResults read the lateinit binding and view
 * model, so they may only run after onCreateView has assigned them.
 */
package com.quaredex.book.ui.fragments.mvvm.search

import app.callbacks3.FunctionObserver
import app.databinding.AbstractHomeFragmentBinding
import app.databinding.SearchFragmentBinding
import app.search2.ActionSearchFragmentToDetailedSearchArgs
import app.search2.SearchActions
import app.search2.SearchClickListener
import app.search2.SearchKeyListener
import app.ui.adapters.MultiTypeAdapter
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import app.ui.adapters.BrowseObjectType
import app.prinetix.DeviceUtils
import app.analytics2.AnalyticsTracker
import com.quaredex.book.R
import com.quaredex.book.ui.activities.MainActivity
import binding.BindingBase
import androidx.fragment.app.Fragment
import viewmodels.DetailedSearchViewModel

class SearchFragment: Fragment() {


    lateinit var searchViewModel: DetailedSearchViewModel
    lateinit var searchFragmentDataBinding: AbstractHomeFragmentBinding

    /**
     * Each adapter is assigned only in onCreateView, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyAdapter: MultiTypeAdapter
    lateinit var recentAdapter: MultiTypeAdapter
    lateinit var suggestionAdapter: MultiTypeAdapter
    lateinit var trendingAdapter: MultiTypeAdapter
    lateinit var popularAdapter: MultiTypeAdapter
    lateinit var seasonalAdapter: MultiTypeAdapter
    lateinit var standardAdapter: MultiTypeAdapter

    var lastSearchTime = 0L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        searchFragmentDataBinding = BindingBase.inflateInternal(
            inflater, R.layout.fragment_search,
            container, false, null) as AbstractHomeFragmentBinding




        // CHANGING makes these containers animate when a child changes size, not only when
        // children are added or removed. layoutTransition is null unless the layout declares one,
        // so each of these three containers needs one.
        searchFragmentDataBinding.bannerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        searchFragmentDataBinding.sectionLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        searchFragmentDataBinding.footerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)


        searchViewModel =
            ViewModelProvider(this).get(DetailedSearchViewModel::class.java)

        // Hand the view model to the binding (variable id 14) and schedule a rebind
        val searchBinding = searchFragmentDataBinding as SearchFragmentBinding
        searchBinding.mViewModel = searchViewModel
        synchronized(searchBinding) {
            // Flag bit 2 marks the view model variable dirty under the binding's lock, before the
            // change is announced and a rebind is requested.
            searchBinding.mDirtyFlags = searchBinding.mDirtyFlags or 2L
        }
        searchBinding.notifyPropertyChanged(14)
        searchBinding.requestRebind()




        // Observing with viewLifecycleOwner stops updates at onDestroyView, so a recreated view
        // gets one new observer rather than duplicates.
        searchViewModel.queryLiveData.observe(viewLifecycleOwner, FunctionObserver(12, SearchActions(this, 0)))





        searchFragmentDataBinding.searchField.setOnKeyListener(SearchKeyListener(this))


        searchFragmentDataBinding.retryButton.setOnClickListener(SearchClickListener(this, 2))

        searchFragmentDataBinding.titleText.setOnClickListener(SearchClickListener(this, 0))

        searchFragmentDataBinding.offlineNotice.noticeViewBinding.button.setOnClickListener(SearchClickListener(this, 1))



        // The let block ignores the query LiveData and yields the constant SEASONAL_VIEW_OBJECT.
        // This adapter and the standard one therefore take a fixed object type, unlike the five
        // below, which take view model lists.
        seasonalAdapter =  MultiTypeAdapter(
            searchViewModel.queryLiveData.let { BrowseObjectType.SEASONAL_VIEW_OBJECT },
            SearchActions(this, 1),
            0
        )

        val genreRecycler = searchFragmentDataBinding.genreRecycler

        val genreLayoutManager = LinearLayoutManager(genreRecycler.context)
        genreLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        genreRecycler.layoutManager = genreLayoutManager

        genreRecycler.adapter = seasonalAdapter



        standardAdapter =  MultiTypeAdapter(
            BrowseObjectType.STANDARD_VIEW_OBJECT,
            SearchActions(this, 2),
            0
        )

        val bookRecycler = searchFragmentDataBinding.bookRecycler

        val spanCount = 2

        // Column count is 2 on phones; wherever isPhone() is false it is spanCount + 1 = 3.
        bookRecycler.layoutManager = GridLayoutManager(bookRecycler.context, if(!DeviceUtils.isPhone())
            spanCount + 1 else spanCount)

        bookRecycler.adapter = standardAdapter




        // These five adapters share the trailing argument 3, and each takes a view model list with
        // its own SearchActions index from 3 to 7.
        historyAdapter =  MultiTypeAdapter(
            searchViewModel.titles,
            SearchActions(this, 3),
            3
        )

        recentAdapter =  MultiTypeAdapter(
            searchViewModel.people,
            SearchActions(this, 4),
            3
        )

        suggestionAdapter =  MultiTypeAdapter(
            searchViewModel.series,
            SearchActions(this, 5),
            3
        )

        trendingAdapter =  MultiTypeAdapter(
            searchViewModel.subcategories,
            SearchActions(this, 6),
            3
        )

        popularAdapter =  MultiTypeAdapter(
            searchViewModel.tags,
            SearchActions(this, 7),
            3
        )

        // The recyclers are paired with data as follows: commentRecycler shows titles,
        // recentRecycler people, rankingRecycler series, tagRecycler subcategories and
        // chapterRecycler tags, all as vertical, non-reversed lists.
        val commentRecycler = searchFragmentDataBinding.commentRecycler

        commentRecycler.layoutManager = LinearLayoutManager(commentRecycler.context, RecyclerView.VERTICAL, false)

        commentRecycler.adapter = historyAdapter

        val recentRecycler = searchFragmentDataBinding.recentRecycler

        recentRecycler.layoutManager = LinearLayoutManager(recentRecycler.context, RecyclerView.VERTICAL, false)

        recentRecycler.adapter = recentAdapter

        val rankingRecycler = searchFragmentDataBinding.rankingRecycler

        rankingRecycler.layoutManager = LinearLayoutManager(rankingRecycler.context, RecyclerView.VERTICAL, false)

        rankingRecycler.adapter = suggestionAdapter

        val tagRecycler = searchFragmentDataBinding.tagRecycler

        tagRecycler.layoutManager = LinearLayoutManager(tagRecycler.context, RecyclerView.VERTICAL, false)

        tagRecycler.adapter = trendingAdapter

        val chapterRecycler = searchFragmentDataBinding.chapterRecycler

        chapterRecycler.layoutManager = LinearLayoutManager(chapterRecycler.context, RecyclerView.VERTICAL, false)

        chapterRecycler.adapter = popularAdapter





        updateEmptyState()

        // The screen is tracked as "browse" only while attached to an activity; when detached,
        // activity is null and nothing is sent.
        activity?.let {
            AnalyticsTracker.trackScreen(it, "browse")
        }
        
        return searchFragmentDataBinding.root
    }


    /**
     * On every resume, the as? cast limits the connectivity check to a MainActivity host; under
     * any other activity it does nothing.
     */
    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)?.checkInternetConnection()
    }


    /**
     * Chooses which sections show from two DeviceUtils lists. libraryLayout is shown and
     * continueLayout hidden only when both pendingRequests and pendingListeners have items. For
     * example, one request with zero listeners takes the else branch, which also hides the notice
     * description and shows its button.
     */
    fun updateEmptyState() {

        val prefs = DeviceUtils.prefs

        if(DeviceUtils.pendingRequests.isNotEmpty() && DeviceUtils.pendingListeners.isNotEmpty()){
            searchFragmentDataBinding.continueLayout.visibility = View.GONE
            searchFragmentDataBinding.libraryLayout.visibility = View.VISIBLE
        }else{
            searchFragmentDataBinding.offlineNotice.noticeViewBinding.descriptionView.visibility = View.GONE
            searchFragmentDataBinding.offlineNotice.noticeViewBinding.button.visibility = View.VISIBLE
            searchFragmentDataBinding.libraryLayout.visibility = View.GONE
            searchFragmentDataBinding.continueLayout.visibility = View.VISIBLE
        }



    }





    /**
     * Even an empty query clears focus and hides the keyboard; navigation happens only when the
     * query has text.
     */
    fun submitSearch() {
        // Drop focus from the search field and hide the keyboard
        searchFragmentDataBinding.searchField.clearFocus()
        view?.let { v ->
            (context as? MainActivity)?.hideKeyboard(v)
        }

        // Only search for a non-empty query
        if (!searchViewModel.queryLiveData.value.isNullOrEmpty()) {
            val metadata = Bundle()
            metadata.putString("context_search_query", searchViewModel.queryLiveData.value)

            try{

                view?.let {
                    // The query is passed as the second of four arguments, and the rest are null.
                    // If the view is gone, let skips navigation. Any exception from finding the
                    // NavController or navigating is swallowed, leaving the user on this screen.
                    Navigation.findNavController(it).navigate(ActionSearchFragmentToDetailedSearchArgs(
                        null, searchViewModel.queryLiveData.value, null, null))
                }

            }catch (e: Exception){

            }
        }
    }


    /**
     * Hides only headerLayout; no code in this fragment makes it visible again.
     */
    fun hideResults(){
        searchFragmentDataBinding.headerLayout.visibility = View.GONE
    }


}
