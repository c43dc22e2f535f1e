/*
 * Adds a fixed gap above the first row and below the last row of a RecyclerView, finding the last
 * row from the item count given at construction; with one item, that row gets both gaps.
 */
package app.reader2

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class ItemEdgeSpacing(val context: Context?, val itemCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == itemCount - 1) {
            outRect.bottom = getEdgeSpacingPx()
        }
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = getEdgeSpacingPx()
        }
    }

    /**
     * Turns 20 dp into pixels with xdpi over the 160 baseline; xdpi 320 gives 2.0 and so 40 px,
     * and no context gives 0.
     */
    fun getEdgeSpacingPx(): Int = context?.resources?.displayMetrics?.let { metrics ->
        val edgeSpacingDp = 20
        val dpi = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
        (edgeSpacingDp * dpi).roundToInt()
    } ?: 0
}
