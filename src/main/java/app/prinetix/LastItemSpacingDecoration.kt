/*
 * Gives the last adapter item alone a right offset, derived from the screen width and the item's
 * layout width; other items get no offset from it.
 */
package app.prinetix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Adds right spacing after the last item of the list.
 */
class LastItemSpacingDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val relativeWidth = view.layoutParams.width
        val metrics = view.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        // A 1080 px screen and a 600 px item width give abs(1080 - 60.0) = 1020 px.
        val padding = abs(screenWidth - (relativeWidth * 0.1)).toInt()

        if (position == state.itemCount -1) {
            outRect.right = padding
        }
    }
}
