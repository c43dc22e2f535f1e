/*
 * Holds the bound views for one media item with its image type and click callback. At construction
 * it clips the cover image and title to their outlines and rounds their gradient backgrounds.
 */
package app.ui.adapters

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import bindings.UintList1
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.NfxMediaContentItem
import extensions.applyRadius
import extensions.measure
import screens.ImageScreen

class MediaItemViewHolder(
    val binding: UintList1,
    val imageType: ImageType,
    val itemClick: (NfxMediaContentItem, Int) -> Any?,
) : RecyclerView.ViewHolder(binding.root), ImageScreen {
    override val logTag = "BookListAdapter.ViewHolder"

    init {
        binding.coverImage.clipToOutline = true
        binding.titleText.clipToOutline = true
        // Both backgrounds use the same radius from itemView.measure(); a background that is not a
        // GradientDrawable fails the cast.
        val imageRadius = itemView.measure()
        binding.titleText.background?.let {
            (it as GradientDrawable).applyRadius(imageRadius)
        }

        binding.coverImage.background?.let {
            (it as GradientDrawable).applyRadius(imageRadius)
        }
    }
}
