package extensions

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * The edge, in pixels, that a cover in this item is drawn at: the item's width once it is laid
 * out, before that a third of the screen (the narrowest grid the lists use), so an image request
 * never asks for a size of 0.
 */
fun View.measure(): Int = if (width > 0) width else resources.displayMetrics.widthPixels / 3

/** Rounds the corners of a cover background drawn at [size] pixels (a tenth of the edge). */
fun GradientDrawable.applyRadius(size: Int) {
    cornerRadius = size / 10f
}
