/*
 * Compound view that inflates the notice layout into itself and fills its title, description and
 * button from XML attributes. The button shows the given text, or is removed from layout when no
 * button text is set.
 */
package com.quaredex.book.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.BindingBase
import com.quaredex.book.R
import app.databinding.NoticeViewBindingBase
import app.resources.ResourceIds

class NoticeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var noticeViewBinding: NoticeViewBindingBase

    init {
        val layoutInflater = LayoutInflater.from(context)
        noticeViewBinding =
            BindingBase.inflateInternal(layoutInflater, R.layout.view_notice, this, true, null) as NoticeViewBindingBase

        // Indices into ResourceIds.styleIds: 0 button text, 1 title, 2 description; reordering
        // that array shifts these reads.
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleIds)
        val description = a.getString(2)
        val title = a.getString(1)
        val buttonText = a.getString(0)
        a.recycle()

        noticeViewBinding.descriptionView.text = description
        noticeViewBinding.titleView.text = title

        if (buttonText != null)
            noticeViewBinding.button.text = buttonText
        else
            noticeViewBinding.button.visibility = GONE
    }
}
