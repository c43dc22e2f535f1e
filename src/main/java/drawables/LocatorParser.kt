package drawables

import android.view.View
import android.view.ViewGroup

/**
 * Screens call this when they resume: it unhooks the backgrounds of a view tree from their views,
 * so a drawable shared with a view that has gone does not keep that view alive.
 */
object LocatorParser {
    fun unbindDrawables(view: View) {
        view.background?.callback = null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) unbindDrawables(view.getChildAt(i))
        }
    }
}
