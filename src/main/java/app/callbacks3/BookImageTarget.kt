/*
 * Turns a loaded Picasso image into a blurred background for a book voting screen. kind picks both
 * the type host is cast to and the view that gets the image: 0 a BookVotingActivity's iconView, 1
 * a BookVoteFragment's primary VotableBookDetailBinding, and any other value that fragment's
 * secondary WinningBookDetailBinding. Each load makes a blurred, mutable copy of the bitmap before
 * setting it. If copying or blurring runs out of memory, the error is swallowed and the view keeps
 * whatever it showed before.
 */
package app.callbacks3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.databinding.VotableBookDetailBinding
import app.databinding.WinningBookDetailBinding
import app.ebook.BookVoteFragment
import com.quaredex.book.ui.activities.BookVotingActivity
import app.helpers.AppUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * host must match kind, because each branch of onBitmapLoaded casts it without checking and a
 * mismatch throws ClassCastException.
 */
class BookImageTarget(private val host: Any, private val kind: Int) : Target {

    /**
     * A failed load and the placeholder do nothing for every kind; only a loaded bitmap changes
     * the host's views.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        when (kind) {
            0 -> { }
            1 -> { }
            else -> { }
        }
    }

    /**
     * Nothing happens before the load for any kind, so the view keeps its previous image until a
     * bitmap arrives.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        when (kind) {
            0 -> { }
            1 -> { }
            else -> { }
        }
    }

    // Puts the processed copy of the loaded image into the background view of the host
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        when (kind) {
            0 -> {
                // Only the copy and blur are inside the try; this cast is outside it, so a wrong
                // host type still throws.
                val activity = host as BookVotingActivity
                try {
                    val blurredBitmap = blurredCopy(activity, bitmap)
                    activity.bookVotingBinding.iconView.setImageBitmap(blurredBitmap)
                } catch (e: OutOfMemoryError) {
                }
            }
            1 -> {
                val fragment = host as BookVoteFragment
                try {
                    // requireContext throws IllegalStateException if the fragment is detached when
                    // the load finishes, and the catch below takes only OutOfMemoryError.
                    val blurredBitmap = blurredCopy(fragment.requireContext(), bitmap)
                    (fragment.primary as VotableBookDetailBinding).ivBlurredBackground
                        .setImageBitmap(blurredBitmap)
                } catch (e: OutOfMemoryError) {
                }
            }
            else -> {
                // Same fragment type as kind 1, but the image goes to the secondary binding.
                val fragment = host as BookVoteFragment
                try {
                    val blurredBitmap = blurredCopy(fragment.requireContext(), bitmap)
                    (fragment.secondary as WinningBookDetailBinding).ivBlurredBackground
                        .setImageBitmap(blurredBitmap)
                } catch (e: OutOfMemoryError) {
                }
            }
        }
    }

    /** A blurred copy for the background; the loaded bitmap itself stays Picasso's. */
    private fun blurredCopy(context: Context, bitmap: Bitmap): Bitmap =
        bitmap.copy(Bitmap.Config.ARGB_8888, true).also { AppUtils.blurBitmap(context, it) }
}
