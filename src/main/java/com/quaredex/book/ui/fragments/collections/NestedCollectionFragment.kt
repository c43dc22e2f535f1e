/*
 * Shows a group collection as a titled, described vertical list of its child collections. The id
 * is read through NestedCollectionFragmentArgs. The group comes from the repository cache, and
 * when it is not cached it is fetched with a GroupCollectionShareHandler holding this fragment.
 * bindCollection fills the views and logs an analytics event when the screen was opened from a
 * deep link. The share button is shown only to users who can see debug views.
 */
package com.quaredex.book.ui.fragments.collections

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.callbacks3.ActionHandler
import app.databinding.NestedCollectionBindingBase
import app.ui.adapters.CollectionAdapter
import app.ui.collections.GroupCollectionShareHandler
import app.ui.collections.NestedCollectionClickListener
import collections.NestedCollectionFragmentArgs
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaredex.book.R
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.CollectionRepository
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class NestedCollectionFragment : Fragment() {
    var collectionId: String = ""

    lateinit var binding: NestedCollectionBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NestedCollectionBindingBase.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen(requireActivity(), "nested_collection")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.collectionRoot.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The app name is a placeholder title until bindCollection replaces it with the collection
        // title.
        val appName = getString(R.string.app_name)
        binding.titleView.text = appName

        // With no arguments the method returns here, so no id is set, no buttons are wired and
        // nothing is loaded.
        val bundle = arguments ?: return

        collectionId = NestedCollectionFragmentArgs.fromBundle(bundle).id

        val collection = CollectionRepository.getGroupCollection(collectionId)

        binding.closeButton.setOnClickListener(NestedCollectionClickListener(this, 0))

        binding.shareButton.setOnClickListener(NestedCollectionClickListener(this, 1))

        if(collection == null) {
            CollectionRepository.fetchGroupCollection(collectionId, GroupCollectionShareHandler(this, 0))
        }
        else {
            bindCollection(collection)
        }

        // The button is revealed whether or not the collection has loaded yet.
        if(User.canSeeDebugViews()) {
            binding.shareButton.visibility = View.VISIBLE
        }

    }

    /**
     * Each call replaces the title and description and builds a new adapter and layout manager, so
     * calling it again rebinds from scratch.
     */
    fun bindCollection(collection: GroupCollection) {
        binding.titleView.text = collection.title
        binding.descriptionView.text = collection.description
        // The adapter gets the child collections plus an ActionHandler carrying this group and
        // this fragment.
        val adapter = CollectionAdapter("full", collection.collections, ActionHandler(11, collection, this))

        binding.collectionList.adapter = adapter
        binding.collectionList.layoutManager = LinearLayoutManager(binding.collectionList.context, LinearLayoutManager.VERTICAL, false)

        // The open event is logged only when the deep-link flag argument is true, and it is logged
        // on each bind.
        if(arguments?.getBoolean("is_from_deep_link", false) == true) {
            AnalyticsTracker.trackEvent(AnalyticsEvents.groupCollectionOpenEvent("deep_link", collection, -1, -1))
        }
    }

}
