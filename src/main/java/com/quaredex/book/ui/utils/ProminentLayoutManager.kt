/*
 * Lays children out horizontally and rescales each visible child after every layout pass and
 * horizontal scroll, according to how far its centre sits from the centre of the RecyclerView.
 */
package com.quaredex.book.ui.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class ProminentLayoutManager:LinearLayoutManager{
    private val MAX_SCALE = 0.0f

    protected constructor(context: Context?) : super(context, HORIZONTAL, false)

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateChildScales()
    }

    fun updateChildScales() {
        val mid:Float = (width)/2.0f
        // Only attached children are visited, and getChildAt is non-null for each index below
        // childCount.
        for (i in 0 .. (childCount)-1) {
            val view:View = getChildAt(i)!!

            val childMid:Float = (view.left+view.right)/2.0f
            // The centre distance in pixels is divided by MAX_SCALE and then clamped to at most 1
            // below.
            var d:Float = abs(mid-childMid)/MAX_SCALE
            // a child exactly in the middle gives 0/0
            if (d.isNaN()) d = 0.0f

            // Scale is 1 minus the clamped distance times MAX_SCALE, so it stays between 1 -
            // MAX_SCALE and 1.
            val scale: Float = 1.0f-min(d, 1.0f)*MAX_SCALE
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val result = super.scrollHorizontallyBy(dx, recycler, state)
        if(orientation==RecyclerView.HORIZONTAL)
            updateChildScales()

        return result;
    }
}
