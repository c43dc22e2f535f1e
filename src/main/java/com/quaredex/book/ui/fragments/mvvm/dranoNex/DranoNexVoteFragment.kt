/*
 * Builds the vote screen. onCreateView inflates the layout and binds a fragment-scoped
 * DranoNexViewModel to it. It then attaches DranoNexVoteClickListener indexes 0 to 2 to three
 * buttons and observes four LiveData streams for the view's lifecycle. Every listener and observer
 * receives the fragment, and the binding and view model fields are assigned before any of them is
 * registered. On teardown, drawables are released from the view tree before the base class
 * destroys the view.
 */
package com.quaredex.book.ui.fragments.mvvm.dranoNex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quaredex.book.R
import app.callbacks3.FunctionObserver
import app.dranonex.DranoNexObserver
import app.dranonex.DranoNexVoteClickListener
import app.databinding.BaseDranoNexBinding
import app.databinding.DranoNexVotesBinding
import binding.BindingBase
import app.dranonex.DranoNexViewModel
import androidx.fragment.app.Fragment
import drawables.LocatorParser

/**
 * Hosts the community picks vote screen. Its four live data streams are handled by
 * DranoNexObserver indexes 0 to 3.
 */
class DranoNexVoteFragment : Fragment() {

    lateinit var dranoNexBinding: BaseDranoNexBinding
    lateinit var dranoNexViewModel: DranoNexViewModel
    var needsRefresh: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?
    ): View {


        dranoNexBinding = BindingBase.inflateInternal(
            inflater, R.layout.fragment_community_picks_votes,
            container, false, null) as BaseDranoNexBinding



        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes and view recreation.
        dranoNexViewModel =
            ViewModelProvider(this).get(DranoNexViewModel::class.java)

        // Hand the view model to the binding (variable id 4) and schedule a rebind
        val votesBinding = dranoNexBinding as DranoNexVotesBinding
        votesBinding.viewModel = dranoNexViewModel
        synchronized(votesBinding) {
            // Bit 1 is set under the binding's own lock before the change is announced and the
            // whole binding is invalidated.
            votesBinding.mDirtyFlags = votesBinding.mDirtyFlags or 1L
        }
        votesBinding.notifyPropertyChanged(4)
        votesBinding.invalidateAll()

        dranoNexBinding.helpButton.setOnClickListener(DranoNexVoteClickListener(this, 0))

        dranoNexBinding.makeSuggestionButton.setOnClickListener(DranoNexVoteClickListener(this, 1))

        dranoNexBinding.noCampaignButton.setOnClickListener(DranoNexVoteClickListener(this, 2))


        // Observing with viewLifecycleOwner removes these observers at onDestroyView, so a
        // recreated view registers fresh ones instead of stacking duplicates.
        dranoNexViewModel.votesLiveData.observe(viewLifecycleOwner,
            FunctionObserver(11, DranoNexObserver(this, 0)))


        dranoNexViewModel.campaignLiveData.observe(viewLifecycleOwner,
            FunctionObserver(11, DranoNexObserver(this, 3)))


        dranoNexViewModel.votesWinnersLiveData.observe(viewLifecycleOwner,
            FunctionObserver(11, DranoNexObserver(this, 2)))

        dranoNexViewModel.endDateLiveData.observe(viewLifecycleOwner,
            FunctionObserver(11, DranoNexObserver(this, 1)))



        return dranoNexBinding.root
    }


    override fun onResume() {
        super.onResume()

        // When set, the flag is cleared on the next resume, so it covers a single resume.
        if(needsRefresh){
            needsRefresh = false

        }


    }

    override fun onDestroyView() {
        try {
            // This runs before super.onDestroyView, while the view tree still exists. A null view
            // or a non-ViewGroup root throws in the cast and is ignored, along with any unbind
            // failure.
            LocatorParser.unbindDrawables(view as ViewGroup)
        } catch (e: Exception) {
            // Ignore.
        }
        super.onDestroyView()
    }

}
