package app.decor

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per adapter item near the bottom of the list and highlights the first completely
 * visible item.
 */
class PageIndicatorDecoration(activeColor: Int, selectedColor: Int) : RecyclerView.ItemDecoration() {

    private val activePaint = Paint()
    private val selectedPaint = Paint()
    private var selectedPosition = RecyclerView.NO_POSITION

    // Dimensions for the indicators
    private val dotRadius = 7
    private val dotSpacing = 20
    /**
     * These sizes are raw pixels and are not scaled by density; only the stroke width below is.
     */
    private val bottomMargin = 40 // How far above the bottom of the RecyclerView

    init {
        // One dp in pixels, e.g. 3 on a 3.0-density screen.
        val strokeWidth = Resources.getSystem().displayMetrics.density * 1

        activePaint.apply {
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = activeColor // Color for active dots
        }

        selectedPaint.apply {
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = selectedColor // Color for the currently selected item
        }
    }

    // This method ensures there's enough space at the bottom for our dots
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Add bottom margin to ensure space for indicators
        outRect.bottom = bottomMargin
        // Every item gets bottomMargin above and below, which leaves a strip under the items for
        // the dots.
        outRect.top = bottomMargin
    }

    // This method is called before the item views are drawn
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter there is nothing to count, so no dots are drawn.
        val adapter = parent.adapter ?: return
        // With zero items the spacing term is clamped to 0, so the width is 0 and the loop draws
        // nothing.
        val itemCount = adapter.itemCount

        // Calculate total width needed for all dots
        val totalDotsWidth = (dotRadius * 2 * itemCount) + (dotSpacing * (itemCount - 1).coerceAtLeast(0))

        // Calculate starting X position to center the dots
        val startX = (parent.width - totalDotsWidth) / 2f
        // Example with 5 items on a 1080 px view: width 5*14 + 4*20 = 150, start 465, centres 472,
        // 506, … (step 34), 20 px above the bottom.
        val indicatorY = parent.height - bottomMargin / 2f // Y position for the center of the dots

        // 1. Draw all the active dots
        drawDots(canvas, startX, indicatorY, itemCount)

        // 2. Draw the highlighted dot for the selected item
        if (selectedPosition != RecyclerView.NO_POSITION) {
            val cx = startX + dotRadius + (dotRadius * 2 + dotSpacing) * selectedPosition.toFloat()
            canvas.drawCircle(cx, indicatorY, dotRadius.toFloat(), selectedPaint)
        }

        // Update the selectedPosition from the first completely visible item
        val layoutManager = parent.layoutManager as LinearLayoutManager?
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
            // Changes only when some item is completely visible, so mid-scroll the previous
            // selection is kept.
            selectedPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        val firstVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            // The !! is safe here because a position other than NO_POSITION is only found when the
            // layout manager is non-null.
            val centeredView = parent.layoutManager!!.findViewByPosition(firstVisibleItemPosition)
            if (centeredView != null) {
                // Redraw with the highlight on the visible item
                drawDots(canvas, startX, indicatorY, itemCount) // Redraw all for highlight change
                val cx = startX + dotRadius + (dotRadius * 2 + dotSpacing) * firstVisibleItemPosition.toFloat()
                canvas.drawCircle(cx, indicatorY, dotRadius.toFloat(), selectedPaint)
            }
        }
    }

    @JvmName("drawDots")
    fun drawDots(canvas: Canvas, startX: Float, indicatorY: Float, itemCount: Int) {
        for (i in 0 until itemCount) {
            val cx = startX + dotRadius + (dotRadius * 2 + dotSpacing) * i.toFloat()
            canvas.drawCircle(cx, indicatorY, dotRadius.toFloat(), activePaint)
        }
    }
}
