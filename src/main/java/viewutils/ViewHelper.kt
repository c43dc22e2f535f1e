package viewutils

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.quaredex.book.R

/** View helpers of the read-along screen. */
object ViewHelper {
    /** Largest system font scale the read screen's fixed-size layout takes before its text overflows. */
    private const val MAX_FONT_SCALE = 1.3f

    /**
     * Caps the system font scale for every text under [root]: above [MAX_FONT_SCALE] each text is
     * shrunk back to that scale, so the reading controls keep their layout. A text is capped once,
     * since this runs on every resume.
     */
    fun applyTextScaling(root: ViewGroup) {
        val scale = root.resources.configuration.fontScale
        if (scale <= MAX_FONT_SCALE) return
        for (i in 0 until root.childCount) {
            when (val child = root.getChildAt(i)) {
                is TextView -> if (child.getTag(R.id.text_scaled) == null) {
                    child.setTag(R.id.text_scaled, true)
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.textSize * MAX_FONT_SCALE / scale)
                }
                is ViewGroup -> applyTextScaling(child)
            }
        }
    }
}
