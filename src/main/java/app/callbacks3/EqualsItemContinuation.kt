package app.callbacks3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import app.helpers.AppUtils
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * The branching video's image, once loaded (kind 0): the thumbnail shows it and its placeholder
 * text goes; the page background gets a blurred copy. [imageUrl] is the image asked for.
 */
class EqualsItemContinuation(val imageUrl: String?, private val kind: Int, private val activity: WatchBranchingActivity) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        val binding = activity.binding
        binding.imageFour.setImageBitmap(bitmap)
        binding.titleViewFour.visibility = View.GONE
        // The blur may run out of memory on a large image; the background then stays as it was.
        try {
            binding.imageOne.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true).also { AppUtils.blurBitmap(activity, it) })
        } catch (e: OutOfMemoryError) {
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
