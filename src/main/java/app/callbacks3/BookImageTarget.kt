package app.callbacks3

import Z3.b_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.databinding.VotableBookDetailBinding
import app.databinding.WinningBookDetailBinding
import app.ebook.BookVoteFragment
import com.quaredex.book.ui.activities.BookVotingActivity
import ka.F_2

/**
 * Image-load callback shared by several hosts. kind sets what host must be: 0 a
 * BookVotingActivity, any other value a BookVoteFragment. A mismatched host makes the cast throw
 * ClassCastException.
 */
class BookImageTarget(private val host: Any, private val kind: Int) : F_2 {

    /**
     * a and b do nothing for every kind; only c changes the host's views.
     */
    override fun a() {
        when (kind) {
            0 -> { }
            1 -> { }
            else -> { }
        }
    }

    override fun b(placeHolderDrawable: Drawable) {
        when (kind) {
            0 -> { }
            1 -> { }
            else -> { }
        }
    }

    // Puts the processed copy of the loaded image into the background view of the host
    override fun c(bitmap: Bitmap, from: Int) {
        when (kind) {
            0 -> {
                val activity = host as BookVotingActivity
                // An OutOfMemoryError while making or setting the copy is swallowed, so the view
                // keeps its previous image.
                try {
                    val blurredBitmap = b_2.C(bitmap)
                    activity.bookVotingBinding.iconView.setImageBitmap(blurredBitmap)
                } catch (e: OutOfMemoryError) {
                }
            }
            // kind 1 writes to the votable-book detail binding; every kind other than 0 and 1
            // writes to the winning-book dialog binding.
            1 -> {
                val fragment = host as BookVoteFragment
                try {
                    val blurredBitmap = b_2.C(bitmap)
                    (fragment.votableBookDetailBinding as VotableBookDetailBinding).ivBlurredBackground
                        .setImageBitmap(blurredBitmap)
                } catch (e: OutOfMemoryError) {
                }
            }
            else -> {
                val fragment = host as BookVoteFragment
                try {
                    val blurredBitmap = b_2.C(bitmap)
                    (fragment.winningBookDetailDialogBinding as WinningBookDetailBinding).ivBlurredBackground
                        .setImageBitmap(blurredBitmap)
                } catch (e: OutOfMemoryError) {
                }
            }
        }
    }

}
