/*
 * Lists the user's favorite books in a grid and favorite collections in a list, kept in step with
 * User.favorites. onResume diffs a snapshot of that map against its current entries, removes or
 * adds matching items, stores the new snapshot and redraws. updateEmptyState then switches between
 * the empty notice and the content. onViewCreated wires both adapters, the LiveData observers, the
 * sort dialog and the edit button. The companion's deleteFavorite removes one entry from the
 * remote database.
 */
package com.quaredex.book.ui.fragments

import app.ui.adapters.CollectionAdapter
import app.ui.adapters.MediaListAdapter
import app.ui.adapters.SearchItemLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import binding.BindingBase
import app.callbacks3.BackgroundDispatcher
import app.callbacks3.DialogClickListener
import app.callbacks3.FunctionObserver
import app.callbacks3.SwitchedBinaryCallback
import app.callbacks3.SwitchedLambda
import app.callbacks3.TaskCompleteHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.CollectionRepository
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.data.db.sortByTitle
import com.quaredex.book.ui.App
import com.quaredex.book.R
import app.databinding.BookListBaseBinding
import app.ui.collections.GridSpacingItemDecoration
import androidx.appcompat.app.AlertDialog
import app.ebook.AlertDialogClickListener
import app.ebook.DynamicLambda
import app.ebook.FavoritesClickListener
import app.ebook.FavoritesItemCallback
import app.ebook.FavoritesResultCallback
import app.ui.collections.SortOrder
import app.prinetix.DeviceUtils

class FavoritesFragment : Fragment() {
  lateinit var favoritesBinding: BookListBaseBinding

  var favoritesAdapter: MediaListAdapter? = null

  var collectionsAdapter: CollectionAdapter? = null
  /**
   * Reading value runs the initializer once, and the second read in onViewCreated gets the same
   * instance.
   */
  val lazyFavoritesViewModel = lazy(BackgroundDispatcher(this, 7))

  /**
   * Filled by addFavoriteItem, pruned in onResume and handed to MediaListAdapter in onViewCreated.
   */
  val favoriteBooks = ArrayList<NfxMediaContentItem>()

  var favoriteCollections: MutableList<Collection> = ArrayList()

  /**
   * Maps a collection id to the dateAdded of its favorite entry. onResume does not remove entries
   * when a collection is unfavorited.
   */
  val collectionDateAdded = LinkedHashMap<String, Any?>()

  /** The same map under the name the books' loader uses: books and collections sort by one map. */
  val favoriteDatesAdded get() = collectionDateAdded

  /**
   * Copy of User.favorites as of the last onResume. It is empty before the first resume, so that
   * resume treats every favorite as added.
   */
  val favoritesSnapshot = LinkedHashMap<String, Favorite>()

  val sortOptions = arrayOf(SortOrder.A_Z, SortOrder.Z_A, SortOrder.NEWEST, SortOrder.OLDEST)

  companion object {
    // Removes the user's remote favorite entry that points at the given content id.
    @JvmStatic
    fun deleteFavorite(id: String, onComplete: () -> Unit) {
      // Only the first matching key is deleted. With no match the method returns without calling
      // onComplete.
      val filteredEntries = LinkedHashMap<String, Favorite>()
      for ((key, value) in User.favorites) {
        if (value.id == id) {
          filteredEntries[key] = value
        }
      }
      val keyToRemove = filteredEntries.keys.firstOrNull() ?: return
      // Setting users/<uid>/favorites/<key> to null deletes that node in the Realtime Database.
      // The completion listener is built with the key and onComplete.
      FirebaseDatabase.getInstance().reference
          .child("users")
          .child(User.uid)
          .child("favorites")
          .child(keyToRemove)
          .setValue(null)
          .addOnCompleteListener(
            TaskCompleteHandler(1, keyToRemove, onComplete) as OnCompleteListener<Void>)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    favoritesBinding = BindingBase.inflateInternal<BookListBaseBinding>(inflater, R.layout.fragment_favorites, container, false, null) as BookListBaseBinding
    return favoritesBinding.root
  }

  override fun onResume() {
    // Subtracting a key set keeps the entries whose keys are not in it. With a snapshot {a, b} and
    // current favorites {b, c}, removed is {a} and added is {c}.
    val removed = favoritesSnapshot - User.favorites.keys
    val added = User.favorites - favoritesSnapshot.keys
    // Removed items are matched by type and content id, and only the first match in each list is
    // dropped.
    for ((_, item) in removed) {
      if (item.type == "book") {
        val book = favoriteBooks.firstOrNull { it.id == item.id }
        if (book != null) {
          favoriteBooks.remove(book)
        }
      } else if (item.type == "collection") {
        val collection = favoriteCollections.firstOrNull { it.id == item.id }
        if (collection != null) {
          favoriteCollections.remove(collection)
        }
      }
    }
    // Collections are appended at once, while books are looked up through a repository callback.
    for ((_, item) in added) {
      addFavoriteItem(item)
    }
    // The snapshot is replaced after both passes, so the next resume diffs against what is shown
    // now.
    favoritesSnapshot.clear()
    favoritesSnapshot.putAll(User.favorites)
    updateEmptyState()
    favoritesAdapter?.notifyDataSetChanged()
    collectionsAdapter?.notifyDataSetChanged()
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (User.isStudent()) {
      favoritesBinding.actionButton.setVisibility(View.GONE)
    }
    lazyFavoritesViewModel.value
    val favorites = UserRepository.favorites
    favorites.observe(viewLifecycleOwner, FunctionObserver(6, FavoritesResultCallback(this, 0)))
    // Both lists are fields, so they keep their items when the view is recreated. The collections
    // list is replaced by a sorted copy before the adapter receives it.
    this.favoriteBooks.sortByTitle(false)
    this.favoriteCollections = Collection.sortedByTitle(this.favoriteCollections, false).toMutableList()

    // The connection is checked only when both lists are empty. An active network with internet
    // capability gets the first notice. No active network, or no such capability, gets the second
    // notice and its button.
    if (this.favoriteBooks.size == 0 && this.favoriteCollections.size == 0) {
      val connectivityManager = App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

      capabilities?.takeIf { it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }?.let {
        this.favoritesBinding.firstNotice.visibility = View.VISIBLE
      } ?: run {
        this.favoritesBinding.secondNotice.visibility = View.VISIBLE
        val headerBinding = this.favoritesBinding.secondNotice.noticeViewBinding
        headerBinding.button.setOnClickListener(
          FavoritesClickListener(this, 0))
      }
      this.favoritesBinding.iconImage.visibility = View.VISIBLE
      this.favoritesBinding.scrollView.setFillViewport(true)
      this.favoritesBinding.emptyText.visibility = View.INVISIBLE
      this.favoritesBinding.actionButton.visibility = View.INVISIBLE
    }
    val contentLayout = if (DeviceUtils.isPhone()) SearchItemLayout.SHELF_BIG_SQUARE else SearchItemLayout.SHELF_SQUARE
    // Phones get two columns of big squares, and other devices get three.
    val columnCount = if (DeviceUtils.isPhone()) 2 else 3
    val layoutManager = GridLayoutManager(requireContext(), columnCount)
    val mediaAdapter = MediaListAdapter(
      contentLayout, this.favoriteBooks, SwitchedLambda(this, 6)
    )

    this.favoritesBinding.firstList.apply {
      this.layoutManager = layoutManager
      adapter = mediaAdapter
      val spaceDp = resources.getDimensionPixelOffset(R.dimen.dp3)
      val topMarginDp = resources.getDimensionPixelOffset(R.dimen.dp13)
      addItemDecoration(
        GridSpacingItemDecoration(spaceDp, columnCount, topMarginDp))
    }
    this.favoritesAdapter = mediaAdapter

    lazyFavoritesViewModel.value
    val downloadStatus = UserRepository.onBookDownloadStatusChanged
    downloadStatus.observe(
      viewLifecycleOwner, FunctionObserver(6, FavoritesItemCallback(this, mediaAdapter, 1)))

    val collectionAdapter = CollectionAdapter("full", this.favoriteCollections, FavoritesResultCallback(this, 1))
    collectionAdapter.onRemoveItem = 
      SwitchedBinaryCallback(2, this, collectionAdapter)

    this.favoritesBinding.secondList.apply {
      adapter = collectionAdapter
      this.layoutManager = LinearLayoutManager(context)
    }
    this.collectionsAdapter = collectionAdapter

    val sortOptionLabels = sortOptions.map { getString(it.label) }.toTypedArray()

    // The dialog opens from emptyText, which updateEmptyState shows only when there is something
    // listed. Item 0 (A_Z) starts checked.
    val alertDialog = AlertDialog.Builder(requireContext())
        .setTitle("Sort by")
        .setSingleChoiceItems(sortOptionLabels, 0,
          DialogClickListener(2, this, sortOptionLabels))
        .create()

    this.favoritesBinding.emptyText.setOnClickListener(
      AlertDialogClickListener(alertDialog, 1))
    this.favoritesBinding.actionButton.setOnClickListener(
      FavoritesClickListener(this, 1))
  }

  fun addFavoriteItem(favorite: Favorite) {
    // Types other than "book" and "collection" are ignored. A collection the repository cannot
    // resolve is skipped and gets no date entry.
    when (favorite.type) {
      "book" -> {
        val bookId = favorite.id
        val onItem = DynamicLambda(this, bookId, favorite, 0)
        LayoutContentRepository.getNfxMediaContentItem(bookId) { onItem(it) }
      }
      "collection" -> {
        val collectionId = favorite.id
        CollectionRepository.getCollection(collectionId)?.let {
          this.favoriteCollections.add(it)
          this.collectionDateAdded[collectionId] = favorite.dateAdded
        }
      }
    }
  }

  /**
   * Adapters stay null until onViewCreated has run, so each is checked before its edit flag is
   * cleared.
   */
  fun resetEditMode() {
    val adapter = this.favoritesAdapter
    if (adapter != null) {
      adapter.isEditing = false
    }
    val collectionAdapter = this.collectionsAdapter
    if (collectionAdapter != null) {
      collectionAdapter.editMode = false
    }
    adapter?.notifyDataSetChanged()
    this.collectionsAdapter?.notifyDataSetChanged()
    var text = this.getString(R.string.main_edit_label)
    this.favoritesBinding.actionButton.setText(text)
  }

  /**
   * Unlike the empty check in onViewCreated, this one shows the first notice whatever the
   * connection state. Students never see the action button.
   */
  fun updateEmptyState() {
    if (this.favoriteCollections.isEmpty() && this.favoriteBooks.isEmpty()) {
      this.favoritesBinding.firstNotice.visibility = View.VISIBLE
      this.favoritesBinding.iconImage.visibility = View.VISIBLE
      this.favoritesBinding.scrollView.setFillViewport(true)
      this.favoritesBinding.emptyText.visibility = View.INVISIBLE
      this.favoritesBinding.actionButton.visibility = View.GONE
      // Edit mode is left so the button shows the edit label again when it returns.
      resetEditMode()
    } else {
      this.favoritesBinding.firstNotice.visibility = View.INVISIBLE
      this.favoritesBinding.iconImage.visibility = View.INVISIBLE
      this.favoritesBinding.scrollView.setFillViewport(false)
      this.favoritesBinding.emptyText.visibility = View.VISIBLE
      if (User.isStudent()) {
        this.favoritesBinding.actionButton.visibility = View.GONE
      } else {
        this.favoritesBinding.actionButton.visibility = View.VISIBLE
      }
    }
  }
}
