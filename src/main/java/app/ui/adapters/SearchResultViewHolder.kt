package app.ui.adapters

import O1.d0_2
import android.view.View
import android.widget.TextView
import com.quaredex.book.R

// View holder for a single search result row
class SearchResultViewHolder(itemView: View) :
	d0_2(itemView){
	/**
	 * Looked up once per holder, so binding avoids repeated findViewById calls.
	 */
	val resultText: TextView

	init {
		resultText = itemView.findViewById(R.id.tv_search_result_item)
	}
}
