/*
 * Shows one collection and wires the controls around it. The collection id comes from the
 * arguments or, failing that, from a stored preference. The collection is then taken from the view
 * model, the repository cache or a fetch, and the view model's LiveData is observed. A single
 * Ref.ObjectRef is handed both to that observer's ActionHandler and to the imageOne click
 * listener, so the two share one holder for the collection. The screen also sets up a five-option
 * sort dialog, sets the favorite icon from User.favorites, and shows a sign-in card for anonymous
 * or signed-out users. onShareLinkCreated turns a share link into a chooser, or into an error
 * toast when there is no link.
 */
package com.quaredex.book.ui.fragments.collections

import app.analytics2.AnalyticsTracker
import app.callbacks3.ActionHandler
import app.callbacks3.CallbackDispatcher
import app.callbacks3.ClickActionListener
import app.callbacks3.DialogClickListener
import app.callbacks3.FunctionObserver
import app.databinding.CardListBaseBinding
import app.ebook.AlertDialogClickListener
import app.prinetix.OnboardingPrefs
import app.ui.adapters.MediaListAdapter
import app.ui.collections.CollectionClickListener
import app.ui.collections.SortOrder
import viewmodels.CollectionViewModel
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.quaredex.book.R
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.CollectionRepository
import kotlin.jvm.internal.Ref
import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class CollectionFragment : Fragment() {
    var collectionId: String = ""
    var isFromDeepLink: Boolean = false
    var favoriteKey: String? = null

    lateinit var binding: CardListBaseBinding

    lateinit var adapter: MediaListAdapter

    val items = ArrayList<NfxMediaContentItem>()
    val entries = ArrayList<NfxMediaContentItem>()
    var sortOrder: SortOrder = SortOrder.CURATED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardListBaseBinding.inflate(layoutInflater, container, false).also {
            this.binding = it
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "collection")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cardTwo.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The id is taken from the "id" argument first, then from the preference, then from the
        // built-in default; the elvis also covers a null arguments bundle.
        collectionId = arguments?.getString("id", null) ?: OnboardingPrefs.prefs.getString("videoTabCollectionId", "-Lu9bcbDuHFnSw__iDD9")
            .toString()

        // imageOne is the favorite icon that updateFavoriteIcon draws. Students get it hidden,
        // while its space stays reserved because it is INVISIBLE, not GONE.
        if(User.isStudent()) {
            binding.imageOne.visibility = View.INVISIBLE
        }

        isFromDeepLink = arguments?.getBoolean("is_from_deep_link", false) ?: false

        val closeClickListener = CollectionClickListener(this, 1)
        binding.imageTwo.setOnClickListener(closeClickListener)

        val shareClickListener = CollectionClickListener(this, 2)
        binding.imageThree.setOnClickListener(shareClickListener)

        val collectionViewModel = ViewModelProvider(this).get<CollectionViewModel>()

        // Starts empty and is shared by the observer's handler and the favorite click listener.
        val collectionRef = Ref.ObjectRef<Collection?>()

        // Use the cached collection unless it is missing or the fragment was opened from a deep link
        val collectionData = collectionViewModel.collection
        // The lookup runs only when the view model holds no value, so a view model kept across
        // recreation reuses its collection without another lookup or fetch.
        if (collectionData.value == null) {
            val cachedCollection = CollectionRepository.getCollection(collectionId)
            if (cachedCollection != null && !isFromDeepLink) {
                collectionData.value = cachedCollection
            }
            else {
                // A deep link always forces a fetch, even when a cached copy exists; the result
                // goes to a CallbackDispatcher built around the view model.
                CollectionRepository.fetchCollection(collectionId) { CallbackDispatcher(collectionViewModel, 25)(it) }
            }
        }
        // It is bound to viewLifecycleOwner, so observation stops when the view is destroyed; a
        // value already set by the cache path is delivered as soon as observing starts.
        collectionData.observe(viewLifecycleOwner, FunctionObserver(10, ActionHandler(10, collectionRef, this)))

        // The array order defines the dialog indices; index 0 is the curated label and is
        // preselected, matching the initial sortOrder of CURATED.
        val sortOptions = arrayOf(
            getString(R.string.main_sort_curated_label),
            getString(R.string.main_sort_popular_label),
            getString(R.string.main_sort_newly_added_label),
            getString(R.string.main_sort_alphabetical_ascending_label),
            getString(R.string.main_sort_alphabetical_descending_label)
        )

        val sortDialog = AlertDialog.Builder(requireContext())
            .setTitle("Sort by")
            .setSingleChoiceItems(sortOptions, 0, DialogClickListener(3, this, sortOptions))
            .create()

        binding.subtitleText.setOnClickListener(AlertDialogClickListener(sortDialog, 2))

        // The key of the first favorite entry whose type is "collection" and whose id equals
        // collectionId, or null when no entry matches.
        favoriteKey = User.favorites.filter { favorite ->
            favorite.value.type == "collection" && favorite.value.id == collectionId
        }.keys.firstOrNull()

        if (favoriteKey != null) {
            updateFavoriteIcon(true)
        }
        else {
            updateFavoriteIcon(false)
        }

        binding.imageOne.setOnClickListener(ClickActionListener(8, collectionRef, this))

        // This runs after the student check and after updateFavoriteIcon, so for these users the
        // icon stays hidden whatever its state, and the sign-in card with its action button is
        // shown instead.
        if (User.isAnonymous() || User.isNotSignedIn()) {
            binding.imageOne.visibility = View.INVISIBLE
            binding.cardOne.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener(CollectionClickListener(this, 0))
        }

        // Made visible on every path, including when the collection came from the cache.
        binding.loadingBar.visibility = View.VISIBLE

    }

    /**
     * The tag records the state as "active" or "inactive" on the view itself; teachers get
     * class-list drawables instead of the favorite ones.
     */
    fun updateFavoriteIcon(isFavorite: Boolean) {
        val favoriteIcon = binding.imageOne
        if (isFavorite) {
            favoriteIcon.tag = "active"
            val drawableId = if (User.isTeacher()) R.drawable.ic_classlist_active else R.drawable.ic_favorite_active
            favoriteIcon.setImageResource(drawableId)
        } else {
            favoriteIcon.tag = "inactive"
            val drawableId = if (User.isTeacher()) R.drawable.ic_classlist_inactive else R.drawable.ic_favorite
            favoriteIcon.setImageResource(drawableId)
        }
    }

    /** Offers the created share link to other apps; without one, says sharing failed. */
    fun onShareLinkCreated(link: Any?) {
        if (link != null) {
            // Any non-null value is sent as its toString() text in a plain-text SEND intent.
            val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, link.toString())
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_intent_chooser_title)))
        } else {
            Toast.makeText(context, R.string.all_generic_error_description, Toast.LENGTH_LONG).show()
        }
    }

}
