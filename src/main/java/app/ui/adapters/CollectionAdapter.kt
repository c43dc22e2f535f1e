/*
 * Shows Collection entries as cover tiles. onCreateViewHolder inflates item_collection, resizes
 * the root only for the full layout type, and builds a CollectionViewHolder holding itemClick and
 * the current onRemoveItem. onBindViewHolder fills title and placeholder, starts the image load
 * and wires the click and remove listeners with editMode as read at bind time.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.callbacks3.ClickActionHandler
import app.callbacks3.ClickActionListener
import app.databinding.CollectionItemBinding
import com.quaredex.book.R
import com.quaredex.book.data.db.Collection
import androidx.recyclerview.widget.RecyclerView
import binding.BindingBase
import com.squareup.picasso.Picasso

class CollectionAdapter(
    val layoutType: String,
    val collectionData: List<Collection>,
    val itemClick: (Collection) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var editMode: Boolean = false
    /**
     * Copied into each holder when it is created, so assigning a new function affects only holders
     * created afterwards.
     */
    var onRemoveItem: (Any?, Any?) -> Any? = FoldFunction(1)

    override fun getItemCount(): Int = collectionData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CollectionViewHolder
        val item = collectionData[position]
        val editing = editMode

        holder.binding.placeholderView.text = item.title
        holder.binding.titleView.text = item.title

        holder.loadImage(item.image,true)
        // editing is fixed into these listeners at bind time; toggling editMode shows or hides
        // remove buttons only after the rows are rebound.
        holder.binding.root.setOnClickListener(ClickActionHandler(2,holder,item,editing))
        holder.binding.removeButton.apply {
            if(editing) {
                setVisibility(View.VISIBLE)
                setOnClickListener(ClickActionListener(3,holder,item))
            } else {
                setVisibility(View.GONE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Picasso.get()
        val binding = BindingBase.inflateInternal<CollectionItemBinding>(
            LayoutInflater.from(parent.context), R.layout.item_collection,
            parent, false, null
        ) as CollectionItemBinding

        // shelf, carousel and any unknown layout type keep the layout params produced by
        // inflation.
        when (layoutType) {
            "shelf", "carousel" -> {}
            "full" -> {
                binding.root.run {
                    // Full width; the height comes from the dp180 dimension.
                    layoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.dp180).toInt())
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        bottomMargin = context.resources.getDimension(R.dimen.dp7).toInt()
                        rightMargin = context.resources.getDimension(R.dimen.dp7).toInt()
                    }
                }
            }
            else -> {}
        }
        return CollectionViewHolder(binding, itemClick, onRemoveItem)
    }
}
