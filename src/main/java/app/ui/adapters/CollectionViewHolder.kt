/*
 * Holds one collection tile: at creation it clips the cover and placeholder to their outlines and
 * gives both GradientDrawable backgrounds the same radius, and loadImage fetches the cover through
 * Picasso at 800 by 400 with a DelegateHolder callback.
 */
package app.ui.adapters

import android.graphics.drawable.GradientDrawable
import app.databinding.CollectionItemBinding
import com.quaredex.book.data.db.Collection
import app.watch.support.DelegateHolder
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import extensions.applyRadius
import extensions.measure

class CollectionViewHolder(
    val binding: CollectionItemBinding,
    val itemClick: (Collection) -> Any?,
    val onRemoveItem: (Any?, Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.coverImage.clipToOutline = true
        binding.placeholderView.clipToOutline = true
        val radius = binding.root.measure()
        (binding.placeholderView.background as GradientDrawable).applyRadius(radius)
        (binding.coverImage.background as GradientDrawable).applyRadius(radius)
    }

    fun loadImage(url: String, itemView: Boolean ) {
        // An empty url returns before any request, leaving the cover view as it is.
        if(url.isEmpty()) return
        Picasso.get().load(url).resize(800, 400).into(binding.coverImage, DelegateHolder(itemView, this, url))
    }
}
