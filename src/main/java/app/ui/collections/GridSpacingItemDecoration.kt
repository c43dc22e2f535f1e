/*
 * Adds gaps around grid items: every item gets the left and bottom gap, and only items in the last
 * column also get a right gap.
 */
package app.ui.collections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(val left: Int, val spanCount: Int, val bottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        outRect.left = left
        // Position modulo spanCount is taken as the column, so with spanCount 3 the positions 2, 5
        // and 8 get the right gap.
        outRect.right = if (position % spanCount == spanCount - 1) left else 0
        outRect.bottom = bottom
    }
}
