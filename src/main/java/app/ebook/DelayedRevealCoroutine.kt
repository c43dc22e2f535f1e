package app.ebook

import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.ui.fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits half a second, then reveals the newly-updated button with [transition]. */
class DelayedRevealCoroutine(
    @JvmField val fragment: HomeFragment,
    @JvmField val transition: Transition,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Waits 500 ms first. If the fragment has no view by then, nothing is shown.
        delay(500L)
        val view = fragment.view
        if (view != null) {
            val parent = view.parent
            // A parent that is not a ViewGroup is passed as null.
            TransitionManager.beginDelayedTransition(parent as? ViewGroup, transition)
            fragment.homeBinding.titleText.visibility = View.VISIBLE
        }
    }
}
