/*
 * Routes clicks on the branching video screen to BranchingVideoFragment actions, choosing the
 * action by the id fixed at construction, so one class serves several buttons.
 */
package app.ebook

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

class BranchingClickHandler(@JvmField val fragment: BranchingVideoFragment, @JvmField val id: Int) :
    android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (id) {
            0 -> {
                // Portrait is set before the review opens; the BranchingPlayerHandler with id 5
                // that it receives takes a Boolean back, where true dismisses this fragment and
                // false restores landscape.
                fragment.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val frag = ReviewPrinetixFragment(BranchingPlayerHandler(fragment, 5))
                frag.arguments = Bundle().apply {
                    putString("nfx_media_id", fragment.viewModel.book?.id)
                    putString("nfx_media_title", fragment.viewModel.book?.title)
                }
                frag.show(fragment.childFragmentManager, "ReviewPrinetixFragment")
            }
            1 -> {
                fragment.dismiss()
            }
            2 -> {
                fragment.dismiss()
            }
            3 -> {
                fragment.togglePlayPause()
            }
            4 -> {
                fragment.togglePlayPause()
            }
            5 -> {
                val binding = fragment.branchingVideoPlayerBinding
                // The next button is hidden only while its countdown is showing.
                if (binding.timeoutCountdown.visibility == View.VISIBLE) {
                    fragment.hideNextButton()
                }
            }
            else -> {
                // Any id outside 0 to 5 opens the help dialog.
                VideoPlayHelpDialogFragment().show(fragment.childFragmentManager, "HelpFragment")
            }
        }
    }
}
