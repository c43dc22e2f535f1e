/*
 * Holds the views of one browse object row, looking them up by the BrowseObjectType given at
 * creation. Seasonal rows use the single seasonal button as both title and click target and have
 * no icon; standard rows use a separate title, SVG icon and container.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import com.caverock.androidsvg.SVGImageView
import com.quaredex.book.R
import androidx.recyclerview.widget.RecyclerView

class BrowseObjectViewHolder(itemView: View, browseObjectType: BrowseObjectType) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = when (browseObjectType) {
        // The !! throws at construction if the inflated layout lacks this id.
        BrowseObjectType.SEASONAL_VIEW_OBJECT -> itemView.findViewById<TextView>(R.id.btn_browse_seasonal_query)!!
        BrowseObjectType.STANDARD_VIEW_OBJECT -> itemView.findViewById<TextView>(R.id.tv_browse_standard_title)!!
    }
    val iconView: SVGImageView? = when (browseObjectType) {
        BrowseObjectType.SEASONAL_VIEW_OBJECT -> null
        BrowseObjectType.STANDARD_VIEW_OBJECT -> itemView.findViewById<SVGImageView>(R.id.svg_browse_standard_view_object)
    }
    val containerView: View = when (browseObjectType) {
        BrowseObjectType.SEASONAL_VIEW_OBJECT -> itemView.findViewById<View>(R.id.btn_browse_seasonal_query)!!
        BrowseObjectType.STANDARD_VIEW_OBJECT -> itemView.findViewById<View>(R.id.cl_browse_standard_container)!!
    }

}
