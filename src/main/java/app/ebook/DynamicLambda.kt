/*
 * Turns several unrelated asynchronous results into one (Any?) -> Any? callback, and num chooses
 * the branch. Branch 0 adds a fetched favourite to a FavoritesFragment. Branch 1 installs a new
 * home layout adapter. Branch 2 checks a reader's visible range against the free-reading
 * threshold. Any other num stores an integer in an IntRef and, when it is not negative, in a map.
 * The three constructor slots hold objects that only their own branch uses, and every branch
 * returns Unit.
 */
package app.ebook

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaredex.book.data.db.ContentItem
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.fragments.FavoritesFragment
import com.quaredex.book.ui.fragments.HomeFragment
import app.callbacks3.PlaybackCallback
import app.home.HomeViewModel
import app.ui.adapters.HomeContentAdapter
import app.range.IntegerRange
import app.reader2.VisibleContentListener
import app.reader2.DisplayBookFragment
import app.reader2.PreviousPageCoroutine
import locator.SimpleLocatorData
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * One callback shared by several call sites. num picks the branch and fixes how class_instance,
 * class_instance2 and item are cast, so a mismatched num throws ClassCastException. (Two roles
 * nothing builds any more are gone: the WIP repository's own fetch and the search navigator's
 * page counter, both now inside those classes.)
 */
class DynamicLambda(
    val class_instance: Any?,
    val class_instance2: Any?,
    val item: Any?,
    val num: Int
) : (Any?) -> Any? {

  /**
   * The signature takes key before target, but the call passes them swapped, so key becomes
   * class_instance2 and target becomes item. Branch 0 then reads key as the String map key and
   * target as the Favorite.
   */
  constructor(serializable: Serializable?, target: Any?, key: String?, num: Int) : this(serializable, key, target, num)

  override fun invoke(value: Any?): Any? {
    when(num) {
        0 -> {
            // Results that are not media items are ignored. A media item is appended to
            // favoriteBooks, and its dateAdded is stored under class_instance2.
            val mediaItem = value as? NfxMediaContentItem ?: return Unit
            val fragment = class_instance as FavoritesFragment
            fragment.favoriteBooks.add(mediaItem)
            fragment.favoriteDatesAdded.put(class_instance2 as String, (item as Favorite).dateAdded)
          return Unit
        }
      1 -> {
        // A null layout leaves the list as it is and still returns Unit.
        val newContentLayout = value as List<*>?
        if (newContentLayout != null) {
        val mAdapter = HomeContentAdapter(newContentLayout as List<ContentItem>)
        // The adapter is published through the shared ObjectRef so other holders of that ref can
        // reach it. UserCallbackLambda branch 0 reads such a ref as a HomeContentAdapter.
        val adapterRef = class_instance as Ref.ObjectRef<Any?>
        adapterRef.element = mAdapter

        val homeFragment = class_instance2 as HomeFragment
        val recyclerView = homeFragment.homeBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
          recyclerView.adapter = adapterRef.element as RecyclerView.Adapter<*>
          recyclerView.setItemViewCacheSize(20)
        val viewModel = item as HomeViewModel
        // Loading is marked finished only after the adapter is attached.
        // LayoutContentRepository.shouldUpdateLayout is then called with a PlaybackCallback bound
        // to the view model.
        viewModel._isLoading.setValue(false)
          LayoutContentRepository.shouldUpdateLayout(homeFragment.context, PlaybackCallback(
            viewModel, 2))
        }
        return Unit
      }
        2 -> {
            val integerRange = value as IntegerRange
        // The branch reacts only when the listener's block is the first block of the locator, so
        // range updates from other blocks are ignored.
        if ((class_instance as SimpleLocatorData).blockIndices.firstOrNull() == (class_instance2 as VisibleContentListener).blockIndex) {
          (item as DisplayBookFragment).apply{
            contentSize?.times(sizeFactor)?.roundToInt()
            // threshold: a tenth of the content, or 10 while its size is unknown
            pastFreeLimit = integerRange.start > (contentSize?.times(0.1f)?.roundToInt() ?: 10)
            // Example: a contentSize of 250 gives a threshold of 25, so a range starting at 26
            // sets pastFreeLimit. Subscribers pass regardless. Other users get onFreeLimitReached
            // (only when the host is a ReadActivity), and PreviousPageCoroutine is launched in the
            // fragment's lifecycleScope.
            if (! User.hasSubscription() && pastFreeLimit) {
              (activity as? ReadActivity)?.onFreeLimitReached()
              lifecycleScope.launch(block = PreviousPageCoroutine(this, null))
            }
          }}
        return Unit
      }
      else -> {
          // The integer is always written to the IntRef. Only values of 0 or more go into the map
          // under class_instance2, so a negative value such as -1 updates the ref alone.
          value as Int
          (class_instance as Ref.IntRef).element = value
            if (value>-1) (item as MutableMap<String, Int>)[class_instance2 as String] = value
              return Unit
      }
    }
  }
}
