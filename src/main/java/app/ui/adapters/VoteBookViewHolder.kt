package app.ui.adapters

import android.graphics.drawable.GradientDrawable
import app.bindings.BookCardBinding
import com.quaredex.book.R
import androidx.recyclerview.widget.RecyclerView
import screens.ImageScreen

class VoteBookViewHolder(val binding: BookCardBinding, val itemClick: Function2<*, *, *>?): RecyclerView.ViewHolder(
	binding.root), ImageScreen {
	override val logTag = "VoteBookListAdapter.VH"
	/**
	 * Read once per holder. getDimension returns pixels.
	 */
	val mediaContentSize = binding.root.resources.getDimension(R.dimen.nfx_media_content_item)

	init {
		// The cover binding may be null, in which case the cover styling is skipped. clipToOutline
		// clips the image to its background's outline.
		val placeholder = binding.bookBinding
		placeholder?.apply {
			coverImage?.let {
				it.clipToOutline = true
				(it.background as GradientDrawable?)?.let { background -> background.cornerRadius = 200f }
			}
			placeholderText?.let {
				(it.background as GradientDrawable?)?.let { background -> background.cornerRadius = 200f }
			}
		}
	}
}
