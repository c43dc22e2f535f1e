package app.prinetix

import O1.L_2
import O1.Z_2
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Adds right spacing after the last item of the list.
 */
class LastItemSpacingDecoration() : L_2() {
    override fun a(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: Z_2) {
        val position = RecyclerView.L(view)
        val relativeWidth = view.layoutParams.width
        val metrics = android.util.DisplayMetrics()
        val screenWidth = metrics.widthPixels
        val padding = abs(screenWidth - (relativeWidth * 0.1)).toInt()

        // Only the last adapter position gets right spacing. Every other item keeps the offsets it
        // was given.
        if (position == state.b() -1) {
            outRect.right = padding
        }
    }
}
