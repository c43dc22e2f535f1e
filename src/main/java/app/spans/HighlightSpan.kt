package app.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Marks the words of a spoken choice read so far: [highlight] behind them, [textColor] on them. */
class HighlightSpan(val highlight: Int, val textColor: Int) : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        paint.bgColor = highlight
        paint.color = textColor
    }
}
