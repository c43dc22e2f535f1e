package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.quaredex.book.R

// View holder for a single search result row
class SearchResultViewHolder(itemView: View) :
	RecyclerView.ViewHolder(itemView){
	/**
	 * Looked up once per holder, so binding avoids repeated findViewById calls.
	 */
	val resultText: TextView

	init {
		resultText = itemView.findViewById<TextView>(R.id.tv_search_result_item)!!
	}
}
