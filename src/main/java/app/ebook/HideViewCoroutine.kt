package app.ebook

import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.ui.fragments.HomeFragment
import room.LaunchScope

/** Hides the newly-updated button with [transition]. */
class HideViewCoroutine(
    @JvmField val fragment: HomeFragment,
    @JvmField val transition: Transition,
) : suspend LaunchScope.() -> Unit {

    override suspend fun invoke(p1: LaunchScope) {
        // If Y is null, nothing changes. GONE also removes the button from the layout.
        val view = fragment.Y
        if (view != null) {
            TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
            fragment.homeBinding.btnHomeNewlyUpdated.visibility = View.GONE
        }
    }
}
