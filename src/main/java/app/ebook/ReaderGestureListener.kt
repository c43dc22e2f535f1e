/*
 * Toggles the reader's controls on every single tap and consumes the tap by returning true.
 */
package app.ebook

import android.view.GestureDetector
import android.view.MotionEvent

class ReaderGestureListener(val reader: EbookFragment) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (reader.controlsVisible) reader.hideControls() else reader.showControls()
        return true
    }
}
