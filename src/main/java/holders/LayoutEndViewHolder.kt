package holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row at the end of a home layout; its button scrolls [recyclerView] back to the top
 * (DispatchClickListener kind 11).
 */
class LayoutEndViewHolder(itemView: View, val recyclerView: RecyclerView?) : RecyclerView.ViewHolder(itemView)
