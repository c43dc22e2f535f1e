/*
 * Shows the home layout as a pull-to-refresh list. onCreateView inflates the binding, and
 * onViewCreated gets the activity-scoped HomeViewModel, stores the repository's layout LiveData in
 * it and observes that LiveData. Two observers run on each layout value, in the order they were
 * registered: showLayout handles the value first, and the second observer then captures the
 * RecyclerView's current adapter, so download-status changes redraw rows of that adapter. Pulling
 * to refresh asks the repository whether a newer layout exists, and so does every resume after the
 * first.
 */
package com.quaredex.book.ui.fragments

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.ebook.DynamicLambda
import app.analytics2.AnalyticsTracker
import app.databinding.SwipeRefreshListBaseBinding
import app.home.HomeViewModel
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.ui.activities.MainActivity
import kotlin.jvm.internal.Ref

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView; onResume, onViewCreated and goToTimeline all read it afterwards.
     */
    lateinit var homeBinding: SwipeRefreshListBaseBinding
    /**
     * Null until onViewCreated; the mediaDetails observer reads the view model through this field.
     */
    var viewModel: HomeViewModel? = null

    private var isFirstResume = true // Flag to prevent refresh on initial load

    var isInitialized = false
    val cache = mutableMapOf<String?, Any?>()

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        homeBinding = SwipeRefreshListBaseBinding.inflate(inflater, container, false)
        return homeBinding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.checkInternetConnection()

        // The first resume comes right after onViewCreated has already fetched the layout, so only
        // later resumes ask again; their callback is empty because there is no spinner to stop.
        if (!isFirstResume) {
            LayoutContentRepository.shouldUpdateLayout(context) {
            }
        } else {
            isFirstResume = false // Mark that the first resume is done
        }

        AnalyticsTracker.trackScreen(requireActivity(), "layout")
    }


    @SuppressLint("LogNotTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        homeBinding.titleText.setOnClickListener { goToTimeline() }

        // Scoped to the activity, so the same HomeViewModel is returned when this fragment's view
        // is recreated; with no activity the fragment fails at once.
        val homeViewModel = activity?.let { ViewModelProvider(it)[HomeViewModel::class.java] }
            ?: throw Exception("Invalid Activity")
        viewModel = homeViewModel

        // Shared by the layout and download observers
        var layoutAdapter: RecyclerView.Adapter<*>? = null
        homeViewModel.layoutContent = LayoutContentRepository.getHomeLayoutContent(context)

        // A null value right after the fetch is reported as a broken layout; the observers below
        // are still registered.
        if (homeViewModel.layoutContent?.value == null)
            AnalyticsTracker.trackEvent(Event("layout_broke"))
        // Each new layout gets a fresh adapter over its rows (carousels, shelves), and the
        // repository is asked again whether a newer layout exists (DynamicLambda kind 1).
        val showLayout = DynamicLambda(Ref.ObjectRef<Any?>(), this, homeViewModel, 1)
        homeViewModel.layoutContent?.observe(viewLifecycleOwner) { showLayout(it) }
        // Registered after showLayout, so for the same value it runs second and reads the adapter
        // as showLayout left it.
        homeViewModel.layoutContent?.observe(viewLifecycleOwner) {
            layoutAdapter = homeBinding.recyclerView.adapter
        }

        // The emitted id is parsed to an Int and used as the adapter position to redraw. A null or
        // non-numeric id throws, and before the first layout the adapter is null, so nothing is
        // redrawn.
        UserRepository.onBookDownloadStatusChanged.map { authorityId ->
            authorityId!!.toInt()
        }.observe(viewLifecycleOwner) { detailId ->
            layoutAdapter?.notifyItemChanged(detailId)
        }

        // The callback stops the spinner once the repository has answered.
        homeBinding.swipeRefreshLayout.setOnRefreshListener {
            LayoutContentRepository.shouldUpdateLayout(context) {
                homeBinding.swipeRefreshLayout.isRefreshing = false
            }
        }

        // CHANGING also animates size changes of children, not only views being added or removed.
        homeBinding.swipeRefreshLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        homeBinding.listContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)


        LayoutContentRepository.getNfxMediaContent().observe(viewLifecycleOwner) {
        }

        // Any change in media details redraws every row of whichever adapter is current.
        viewModel?.mediaDetails?.observe(viewLifecycleOwner) {
            homeBinding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /** Tapping the title brings the rows back to the start. */
    private fun goToTimeline() {
        homeBinding.recyclerView.smoothScrollToPosition(0)
    }
}
