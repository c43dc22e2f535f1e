/*
 * Plays the next arrow's press animation and turns the reader forward without waiting for the
 * animation to end.
 */
package app.reader2

import android.view.animation.AnimationUtils
import com.quaredex.book.R

suspend fun nextArrowPress(fragment: DisplayBookFragment) {
    fragment.bookActivityBinding.mNextIcon.startAnimation(
        AnimationUtils.loadAnimation(
            fragment.requireContext(),
            R.anim.arrow_press_pop
        )
    )

    fragment.readerView?.next()
}
