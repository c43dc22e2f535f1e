/*
 * Drives four kinds of list from one adapter, chosen by the viewType field: 0 for browse objects
 * read from DeviceUtils' shared lists with data as a BrowseObjectType, 1 for filter checkboxes, 2
 * for tag buttons, and any other value for search results. Each constructor pairs a data shape
 * with a callback type, and every method casts both back according to viewType, so a mismatched
 * pair fails with ClassCastException. In mode 0, getItemViewType returns a layout resource id that
 * onCreateViewHolder inflates directly.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaredex.book.R
import com.quaredex.book.data.db.Tag
import com.quaredex.book.data.db.search.Browse
import com.quaredex.book.data.db.search.FilterObject
import com.quaredex.book.data.db.search.SearchResponseCompactObject
import app.callbacks3.CallbackDispatcher
import app.callbacks3.ClickActionListener
import app.callbacks3.ViewClickHandler
import app.prinetix.DeviceUtils
import androidx.recyclerview.widget.RecyclerView
import com.caverock.androidsvg.SVG
import db.Callback2
import java.io.ByteArrayInputStream
import java.io.Serializable

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val data: Any
    /**
     * Stored as a bare Function so each mode can cast it back to the type its constructor
     * accepted.
     */
    val callback: Function<*>
    val viewType: Int

    constructor(filterList: List<FilterObject>, callback: (Any?, Any?) -> Any?) {
        data = filterList
        this.callback = callback
        viewType = 1
    }

    /**
     * The only constructor that takes the mode from the caller; 0 expects data to be a
     * BrowseObjectType and values above 2 an ArrayList of search results.
     */
    constructor(data: Serializable, callback: Callback2, viewType: Int) {
        this.data = data
        this.callback = callback
        this.viewType = viewType
    }

    constructor(relatedToList: List<Tag>, callback: CallbackDispatcher) {
        data = relatedToList
        this.callback = callback
        viewType = 2
    }

    override fun getItemCount(): Int {
        when (viewType) {
            // Sizes are read from DeviceUtils on each call, not from data.
            0 -> return when (data as BrowseObjectType) {
                BrowseObjectType.SEASONAL_VIEW_OBJECT -> DeviceUtils.pendingListeners.size
                BrowseObjectType.STANDARD_VIEW_OBJECT -> DeviceUtils.pendingRequests.size
            }
            1 -> return (data as List<FilterObject>).size
            2 -> return (data as List<Tag>).size
            else -> {
                // A null list counts as zero rows.
                val list = data as ArrayList<SearchResponseCompactObject>?
                return list?.size ?: 0
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            0 -> when (data as BrowseObjectType) {
                BrowseObjectType.SEASONAL_VIEW_OBJECT -> R.layout.item_browse_seasonal_object
                BrowseObjectType.STANDARD_VIEW_OBJECT -> R.layout.item_browse_standard_object
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as BrowseObjectViewHolder
                val listener = callback as Callback2
                var browse: Browse? = null
                when (data as BrowseObjectType) {
                    // Example: a standard-type adapter at position 3 binds
                    // DeviceUtils.pendingRequests[3].
                    BrowseObjectType.SEASONAL_VIEW_OBJECT -> browse = DeviceUtils.pendingListeners[position]
                    BrowseObjectType.STANDARD_VIEW_OBJECT -> browse = DeviceUtils.pendingRequests[position]
                }
                // The !! throws if the shared list holds null at this position.
                val query = browse!!.searchQuery
                holder.containerView.setOnClickListener(ClickActionListener(2, listener, query))
                holder.titleView.text = query.displayName
                holder.iconView?.let {
                    var icon: SVG? = null
                    browse.iconSvg?.let {
                        // A string that does not parse as SVG is ignored, and the icon view keeps
                        // its current image.
                        try {
                            icon = SVG.getFromInputStream(ByteArrayInputStream(it.toByteArray()))
                        } catch (ignored: Exception) {
                        }
                    }
                    if (icon != null) {
                        it.setSVG(icon!!)
                    }
                }
            }
            1 -> {
                holder as FilterCheckBoxHolder
                val obj = (data as List<FilterObject>)[position]
                val displayName = obj.displayName
                holder.checkBox.text = displayName

                // Permanent filters are forced on and locked. The callback fires with false on
                // every bind, not only the first. Non-permanent filters are enabled and their
                // isChecked follows obj.active.
                if (obj.permanent) {
                    holder.checkBox.isChecked = true
                    holder.checkBox.isEnabled = false
                    obj.active = true
                    (callback as (Any?, Any?) -> Any?).invoke(obj, false)
                } else {
                    holder.checkBox.isEnabled = true
                    holder.checkBox.isChecked = obj.active
                }
                holder.checkBox.setOnClickListener(ViewClickHandler(obj, holder.checkBox, this, 2))
            }
            2 -> {
                holder as SeasonalQueryViewHolder
                val name = (data as List<Tag>)[position].name
                val listener = callback as CallbackDispatcher
                holder.browseText.apply {
                    text = name
                    setOnClickListener(ClickActionListener(listener, name))
                }
            }
            else -> {
                holder as SearchResultViewHolder
                var item: SearchResponseCompactObject? = null
                if ("".length != 0) {
                    item =  null
                }
                // A position outside 0 until the list size, or a null list, leaves item null, so
                // the row shows an empty string and the click listener gets null.
                if (position >= 0) {
                    val dataList = data as ArrayList<SearchResponseCompactObject>?
                    if (position < (dataList?.size ?: 0)) {
                        item = dataList?.get(position)
                    }
                }
                val text = item?.text ?: ""
                holder.apply {
                    resultText.apply {
                        setText(text)
                        setOnClickListener(ClickActionListener(6, this@MultiTypeAdapter, item))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's mode field; the viewType parameter matters only in mode 0,
        // where it is the layout id from getItemViewType.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                BrowseObjectViewHolder(view, data as BrowseObjectType)
            }
            1 -> FilterCheckBoxHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false))
            // Tag rows reuse the seasonal browse layout but bind through SeasonalQueryViewHolder
            // instead of BrowseObjectViewHolder.
            2 -> SeasonalQueryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_browse_seasonal_object, parent, false))
            else -> SearchResultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false))
        }
    }
}
