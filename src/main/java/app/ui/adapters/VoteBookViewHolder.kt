package app.ui.adapters

import R2.B0_2
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.databinding.CoverImageBaseBinding
import com.quaredex.book.R
import db.o_2
import androidx.recyclerview.widget.RecyclerView
import x5.b_2

class VoteBookViewHolder(val binding: B0_2, val itemClick: o_2): RecyclerView.ViewHolder(
	binding.a as View) {
	val tag = "VoteBookListAdapter.VH"
	/**
	 * Read once per holder. getDimension returns pixels.
	 */
	val mediaContentSize = (binding.a as View).resources.getDimension(R.dimen.nfx_media_content_item)

	init {
		b_2.w(binding.a as View)

		// binding.b may be null, in which case the cover styling is skipped. clipToOutline clips
		// the image to its background's outline.
		val placeholder = binding.b as CoverImageBaseBinding?
		placeholder?.apply {
			coverImage?.let {
				it.clipToOutline = true
				(it.background as GradientDrawable?)?.let { background -> b_2.Q(background, 200) }
			}
			placeholderText?.let {
				(it.background as GradientDrawable?)?.let { background -> b_2.Q(background, 200) }
			}
		}
	}
}
