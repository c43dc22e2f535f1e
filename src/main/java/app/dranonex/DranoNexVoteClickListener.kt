/*
 * Handles clicks on the vote screen. Kind 0 opens an explanation popup over a blurred capture of
 * the screen, and every other kind shows the book suggestion dialog. Kind 0 does nothing while
 * fragment.needsRefresh is true, and it sets the flag once it has launched the popup.
 */
package app.dranonex

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.blur.BlurOverlay
import app.ebook.SuggestBookDialogFragment
import com.quaredex.book.R
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.mvvm.popups.DranoNexExplainedPopup
import com.quaredex.book.ui.fragments.mvvm.dranoNex.DranoNexVoteFragment

class DranoNexVoteClickListener(
    private val fragment: DranoNexVoteFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (!fragment.needsRefresh) {
                    val decorView = fragment.view
                    if (decorView != null) {
                        // rootView is the window's top view, so the blur covers the whole screen
                        // and not only the fragment.
                        val decorViewGroup = decorView.rootView as ViewGroup
                        // The also block configures the overlay before captureBlur runs.
                        BlurOverlay(fragment.context).also { blurOverlay ->
                            blurOverlay.size.depth = Color.argb(5, 255, 255, 255)
                            blurOverlay.blurAsync = true
                            blurOverlay.fadeIn = true
                            blurOverlay.fadeDuration = 500
                        }.captureBlur(decorViewGroup)
                    }
                    // The popup still starts when the view is null, just without a blur.
                    val intent = Intent(fragment.context, DranoNexExplainedPopup::class.java)
                    fragment.startActivity(intent)
                    (fragment.activity as? MainActivity)?.overridePendingTransition(
                        R.animator.slide_up,
                        R.animator.slide_down,
                    )
                    // Setting the flag after launch makes later clicks of this kind do nothing
                    // while it stays true.
                    fragment.needsRefresh = true
                }
            }
            1 -> SuggestBookDialogFragment().show(fragment.childFragmentManager, "")
            else -> SuggestBookDialogFragment().show(fragment.childFragmentManager, "")
        }
    }
}
