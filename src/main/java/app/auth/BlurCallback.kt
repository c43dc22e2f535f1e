package app.auth

import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import app.blur.BlurOverlay

/**
 * Receives the blurred capture an asynchronous BlurOverlay made (kind 7: owner is the overlay,
 * target the captured group), on the main thread.
 */
class BlurCallback(val kind: Int, val owner: Any, val target: Any, val flag: Boolean) {

    fun done(drawable: BitmapDrawable) {
        (owner as BlurOverlay).showBlurredBackground(target as ViewGroup, drawable)
    }
}
