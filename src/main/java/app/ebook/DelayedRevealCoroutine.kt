package app.ebook

import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.ui.fragments.HomeFragment
import room.CoroutineLauncher
import room.LaunchScope

/** Waits half a second, then reveals the newly-updated button with [transition]. */
class DelayedRevealCoroutine(
    @JvmField val fragment: HomeFragment,
    @JvmField val transition: Transition,
) : suspend LaunchScope.() -> Unit {

    override suspend fun invoke(p1: LaunchScope) {
        // Waits 500 ms first. If Y is null by then, nothing is shown.
        CoroutineLauncher.delay(500L)
        val view = fragment.Y
        if (view != null) {
            val parent = view.parent
            // A parent that is not a ViewGroup is passed as null.
            TransitionManager.beginDelayedTransition(parent as? ViewGroup, transition)
            fragment.homeBinding.btnHomeNewlyUpdated.visibility = View.VISIBLE
        }
    }
}
