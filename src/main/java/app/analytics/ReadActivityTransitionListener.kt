/*
 * Drives the read screen's bottom sheets through one BottomSheetCallback whose target type depends
 * on kind. For kind 0 the target is the ReadActivity: sliding rotates the two arrow icons, and
 * settling swaps the close icon animation, the switcher text and the top title's alpha.
 * activity.initialSheetState records the last settled state, so each swap animates only once per
 * real transition. Any other kind treats the target as a BottomSheetDialog and cancels it once the
 * sheet is hidden.
 */
package app.analytics

import android.view.View
import android.widget.TextSwitcher
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class ReadActivityTransitionListener(private val target: Any, private val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            0 -> {
                val activity = target as ReadActivity
                // slideOffset goes from 0 when collapsed to 1 when expanded, so the arrows turn in
                // opposite directions up to half a turn; an offset of 0.5 gives -90 and 90
                // degrees.
                activity.readActivityBinding.bookResources.leftArrow.rotation = -180 * slideOffset
                activity.readActivityBinding.bookResources.rightArrow.rotation = slideOffset * 180
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            0 -> {
                val activity = target as ReadActivity
                val switcher: TextSwitcher = activity.readActivityBinding.bookResources.menuTitleSwitcher
                val title = activity.readActivityBinding.topBookTitle
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        title.animate().alpha(1f).setDuration(500)
                        // The icon and text swap runs only when coming from collapsed, so a
                        // repeated EXPANDED event does not restart it, while the top title fades
                        // in every time.
                        if (activity.initialSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                            val toClose = AnimatedVectorDrawableCompat.create(activity, R.drawable.animation_close_to_back_arrow)
                            activity.readActivityBinding.closeButton.setImageDrawable(toClose)
                            toClose!!.start()
                            switcher.setInAnimation(activity, R.anim.slide_down_in)
                            switcher.setOutAnimation(activity, R.anim.slide_down_out)
                            switcher.setText(activity.getString(R.string.book_resources_back_to_soundscape))
                            activity.initialSheetState = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    // Dragging fades the title out quickly, and the EXPANDED case fades it back
                    // in.
                    BottomSheetBehavior.STATE_DRAGGING -> title.animate().alpha(0f).setDuration(200)
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // As with expanding, the reverse swap runs only when the last settled
                        // state was expanded, and it then records collapsed.
                        if (activity.initialSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                            title.animate().alpha(0f).setDuration(150)
                            val toBack = AnimatedVectorDrawableCompat.create(activity, R.drawable.animation_back_arrow_to_close)
                            activity.readActivityBinding.closeButton.setImageDrawable(toBack)
                            toBack!!.start()
                            switcher.setInAnimation(activity, R.anim.slide_up_in)
                            switcher.setOutAnimation(activity, R.anim.slide_up_out)
                            switcher.setText(activity.getString(R.string.book_resources_activities_and_more))
                            activity.initialSheetState = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                }
            }
            else -> {
                // For any kind other than 0, swiping the sheet hidden cancels its dialog; sliding
                // alone does nothing for these kinds.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) (target as BottomSheetDialog).cancel()
            }
        }
    }

    private fun onSlideProgress(bottomSheet: View, slideOffset: Float) {
    }
}
