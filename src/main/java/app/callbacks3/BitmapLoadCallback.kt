/*
 * Acts as a Picasso Target that puts a loaded cover image on one of four screens, chosen by kind:
 * a branching watch activity, the read activity, an account prompt dialog, or, for any other kind,
 * a discount offer dialog. On success, onBitmapLoaded sets the bitmap with a fade-in. The two
 * activity kinds also fill a background view with a blurred copy. Failure and prepare callbacks do
 * nothing, so a failed load leaves the view as it was. load() does not route through these
 * callbacks. It hands the url straight to Picasso with the screen's cover view as the destination,
 * so no blur or animation is applied on that path.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.databinding.BookCoverCardBaseBinding
import app.databinding.ReadActivityBindingBase
import android.content.Context
import app.helpers.AppUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.accountprompt.AccountCreationPromptDialog
import app.subscription.DiscountOfferDialogFragment
import com.quaredex.book.R
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * Image load target that shows the loaded cover on the screen selected by [kind].
 * [load] loads [url] straight into the cover view again.
 */
class BitmapLoadCallback(val url: String, val kind: Int, val target: Any?) : Target {
    /**
     * A no-op, so a failed load neither clears the view nor shows the error drawable.
     */
    private fun onLoadCleared(drawable: Drawable?) {}

    override fun onPrepareLoad(placeHolder: Drawable?) {}

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = onLoadCleared(errorDrawable)

    /**
     * The kind-to-view mapping must match onBitmapLoaded; any kind other than 0, 1 or 2 expects a
     * DiscountOfferDialogFragment.
     */
    fun load() {
        when (kind) {
            0 ->
                Picasso.get().load(this.url).into((this.target as WatchBranchingActivity).binding.imageFour, null)
            1 ->
                Picasso.get().load(this.url).into((this.target as ReadActivity).readActivityBinding.itemBookBase.coverImage, null)
            2 -> {
                val headerBinding: BookCoverCardBaseBinding = (this.target as AccountCreationPromptDialog).accountCreationPromptBinding.headerBinding
                Picasso.get().load(this.url).into(headerBinding.cardImage, null)
            }
            else ->
                Picasso.get().load(this.url).into((this.target as DiscountOfferDialogFragment).discountOfferSubscriptionBinding.backgroundBinding.cardImage, null)
        }
    }

    /**
     * Picasso calls this with the decoded bitmap. For kind 0 or 1, the cover view is set first and
     * the blurred background second.
     */
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        when (this.kind) {
            0 -> {
                var bgTarget1: WatchBranchingActivity = this.target as WatchBranchingActivity
                var viewVisible: ImageView = bgTarget1.binding.imageFour
                viewVisible.setImageBitmap(bitmap)
                viewVisible.startAnimation(AnimationUtils.loadAnimation(bgTarget1, R.anim.fade_in))
                // The blur works on a full ARGB_8888 copy, so it may run out of memory. The cover
                // above is already visible by then, so on OutOfMemoryError only the blurred
                // background is left unset.
                try {
                    var imageOne: ImageView = bgTarget1.binding.imageOne
                    imageOne.setImageBitmap(blur(bgTarget1, bitmap))
                    imageOne.startAnimation(AnimationUtils.loadAnimation(bgTarget1, R.anim.fade_in))
                    return
                } catch (e: OutOfMemoryError) { // the blurred background is skipped when memory runs out
                    return
                }
            }
            1 -> {
                var bgTarget1: ReadActivity = this.target as ReadActivity
                var binding: ReadActivityBindingBase = bgTarget1.readActivityBinding
                var viewVisible: ImageView = binding.itemBookBase.coverImage
                viewVisible.setImageBitmap(bitmap)
                viewVisible.startAnimation(AnimationUtils.loadAnimation(bgTarget1, R.anim.fade_in))
                try {
                    var blurredBackground: ImageView = bgTarget1.readActivityBinding.blurredCoverBackground
                    blurredBackground.setImageBitmap(blur(bgTarget1, bitmap))
                    blurredBackground.startAnimation(AnimationUtils.loadAnimation(bgTarget1, R.anim.fade_in))
                    return
                } catch (e: OutOfMemoryError) { // the blurred background is skipped when memory runs out
                    return
                }
            }
            2 -> {
                // In this kind the try wraps the bitmap assignment itself, so an OutOfMemoryError
                // leaves the header image unset.
                try {
                    var bgTarget1: AccountCreationPromptDialog = this.target as AccountCreationPromptDialog
                    var t: ImageView = bgTarget1.accountCreationPromptBinding.headerBinding.cardImage
                    t.setImageBitmap(bitmap)
                    t.startAnimation(AnimationUtils.loadAnimation(t.context, R.anim.fade_in))
                    return
                } catch (e: OutOfMemoryError) {
                    return
                }
            }
            else -> {
                // No OutOfMemoryError guard here; an error in this kind passes up to the caller.
                var bgTarget1: DiscountOfferDialogFragment = this.target as DiscountOfferDialogFragment
                var t: ImageView = bgTarget1.discountOfferSubscriptionBinding.backgroundBinding.cardImage
                t.setImageBitmap(bitmap)
                t.startAnimation(AnimationUtils.loadAnimation(t.context, R.anim.fade_in))
            }
        }
    }

    /** A blurred copy of the loaded cover for the page background. */
    private fun blur(context: Context, bitmap: Bitmap): Bitmap =
        bitmap.copy(Bitmap.Config.ARGB_8888, true).also { AppUtils.blurBitmap(context, it) }
}
