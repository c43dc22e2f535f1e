package app.ui.adapters

import android.graphics.drawable.GradientDrawable
import app.databinding.CollectionItemBinding
import app.watch.support.DelegateHolder
import db.BiCallback
import db.Callback2
import imageloading.ImageLoader
import recycler.DialogClickListener
import viewstyle.ByteArrayUtils

class CollectionViewHolder(
    val binding: CollectionItemBinding,
    val itemClick: Callback2,
    val onRemoveItem: BiCallback
) : DialogClickListener(binding.rootView) {

    init {
        // Clipping to the outline lets the rounded background corners also round the image
        // content.
        binding.coverImage.clipToOutline = true
        binding.placeholderView.clipToOutline = true
        val radius = ByteArrayUtils.radiusFor(binding.rootView)
        // Both backgrounds must be GradientDrawable, or the cast throws.
        ByteArrayUtils.applyCornerRadius(binding.placeholderView.background as GradientDrawable, radius)
        ByteArrayUtils.applyCornerRadius(binding.coverImage.background as GradientDrawable, radius)
    }

    fun loadImage(url: String, itemView: Boolean ) {
        // An empty url loads nothing, so the previous image stays.
        if(url.isEmpty()) return
        val request = ImageLoader.instance().load(url)
        // 800×400 gives a 2:1 target size.
        request.builder.resize(800, 400)
        request.into(binding.coverImage, DelegateHolder(itemView, this, url))
    }
}
