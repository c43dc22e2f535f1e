/*
 * Routes a single argument to one of three HomeFragment reactions chosen by kind: kind 0 merges a
 * map into the fragment cache, kind 1 slides the newly-updated button in or out through a
 * coroutine on the fragment's lifecycle scope, and any other kind ends a refresh.
 */
package app.ebook

import android.transition.Slide
import android.view.Gravity
import com.quaredex.book.R
import com.quaredex.book.ui.fragments.HomeFragment
import db.Callback2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs one of several [HomeFragment] callbacks; [kind] selects which one. */
class HomeFragmentCallback(@JvmField val fragment: HomeFragment, @JvmField val kind: Int) :
    Callback2 {

    /**
     * p1 must match the type each kind casts it to, or the cast throws; the result is always Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val map = p1 as Map<String, Any?>
                // Keys already in the cache are overwritten by the map's values.
                fragment.cache.putAll(map)
            }

            1 -> {
                val isEnter = p1 as Boolean
                // Slides from the top over 1000 ms, animating only the newly-updated button.
                val transition = Slide(Gravity.TOP)
                    .setDuration(1000)
                    .addTarget(R.id.btn_home_newly_updated)

                if (isEnter) {
                    fragment.lifecycleScope.launch(block = HomeEnterTransitionCoroutine(fragment, transition, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    fragment.lifecycleScope.launch(block = HomeExitTransitionCoroutine(fragment, transition, null) as suspend CoroutineScope.() -> Unit)
                }
            }

            else -> {
                // False leaves the refresh state unchanged.
                if (p1 as Boolean) {
                    fragment.homeBinding.swipeRefreshLayout.isRefreshing = false
                    fragment.isInitialized = false
                    // If viewModel is null, no loading update is posted.
                    fragment.viewModel?.let { it.loading.postValue(false) }
                }
            }
        }
        return Unit
    }
}
