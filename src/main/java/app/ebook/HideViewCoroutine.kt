package app.ebook

import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.ui.fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope

/** Hides the newly-updated button with [transition]. */
class HideViewCoroutine(
    @JvmField val fragment: HomeFragment,
    @JvmField val transition: Transition,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // If the fragment has no view, nothing changes. GONE also removes the button from the layout.
        val view = fragment.view
        if (view != null) {
            TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
            fragment.homeBinding.titleText.visibility = View.GONE
        }
    }
}
