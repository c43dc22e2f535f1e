/*
 * Spinner that reports whether it is inside onMeasure, so code called while it measures can tell
 * that case apart from other calls.
 */
package com.quaredex.book.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class SortBySpinner constructor(
    context: Context, attrs: AttributeSet
) : AppCompatSpinner(context, attrs) {
    var inOnMeasure: Boolean = false
        private set

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        inOnMeasure = true
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        inOnMeasure = false
    }
}
