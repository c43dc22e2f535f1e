/*
 * Binds a list of media content items into one of five shelf layouts, chosen once by shelfType for
 * the whole adapter. Creating a row inflates the matching binding and picks a square or video
 * image type. Binding loads the cover with Picasso and sets the new, locked, media-type, learning,
 * Spanish, free-read and work-in-progress indicators. The isEditing flag switches each row between
 * a remove button and a whole-row click, and creationTime is the reference point for the new
 * badge.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.auth.ComponentHolder
import app.databinding.BigBookShelfItemBindingBase
import app.databinding.BookCarouselBaseBinding
import app.databinding.BookShelfItemBaseBinding
import app.databinding.VideoCollectionBaseBinding
import app.databinding.VideoShelfBaseBinding
import app.prinetix.FreeReadLimits
import bindings.UintList1
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.WipRepository
import com.squareup.picasso.Picasso
import extensions.measure

class MediaListAdapter(
    private val shelfType: SearchItemLayout,
    private val bookList: List<NfxMediaContentItem>,
    private val onClickCallback: (NfxMediaContentItem, Int) -> Any?,
) : RecyclerView.Adapter<MediaItemViewHolder>() {
    var isEditing = false
    val creationTime = System.currentTimeMillis()

    override fun getItemCount(): Int {
        return bookList.size
    }

    /**
     * View types are layout resource ids, but every row shares shelfType, so they are all equal
     * and onCreateViewHolder switches on shelfType rather than viewType.
     */
    override fun getItemViewType(position: Int): Int =
        when (shelfType) {
            SearchItemLayout.SHELF_SQUARE -> R.layout.item_book_shelf
            SearchItemLayout.CAROUSEL -> R.layout.item_book_carousel
            SearchItemLayout.SHELF_VIDEO -> R.layout.item_video_shelf
            SearchItemLayout.SHELF_BIG_SQUARE -> R.layout.item_big_book_shelf
            SearchItemLayout.COLLECTION_VIDEO -> R.layout.item_video_collection
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MediaItemViewHolder {
        val binding =
            when (shelfType) {
                SearchItemLayout.SHELF_SQUARE ->
                    UintList1(
                        bookShelfItem =
                            BookShelfItemBaseBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false,
                            ),
                    )
                SearchItemLayout.CAROUSEL ->
                    UintList1(
                        bookCarouselItem =
                            BookCarouselBaseBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false,
                            ),
                    )
                SearchItemLayout.SHELF_VIDEO ->
                    UintList1(
                        videoShelfItem =
                            VideoShelfBaseBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false,
                            ),
                    )
                SearchItemLayout.SHELF_BIG_SQUARE ->
                    UintList1(
                        bigBookShelfItem =
                            BigBookShelfItemBindingBase.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false,
                            ),
                    )
                SearchItemLayout.COLLECTION_VIDEO ->
                    UintList1(
                        videoCollectionItem =
                            VideoCollectionBaseBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false,
                            ),
                    )
            }

        // Both square shelves and the carousel use square images, and both video layouts use video
        // images; the type later selects which image URL is loaded.
        val imageType =
            when (shelfType) {
                SearchItemLayout.SHELF_SQUARE, SearchItemLayout.CAROUSEL -> ImageType.SQUARE
                SearchItemLayout.SHELF_VIDEO, SearchItemLayout.COLLECTION_VIDEO -> ImageType.VIDEO
                SearchItemLayout.SHELF_BIG_SQUARE -> ImageType.SQUARE
            }
        Picasso.get()
        return MediaItemViewHolder(
            binding,
            imageType,
            onClickCallback,
        )
    }

    override fun onBindViewHolder(
        holder: MediaItemViewHolder,
        position: Int,
    ) {
        val item = bookList.get(position)
        // Read once per bind so the whole row uses one editing state.
        val isEditing = isEditing

        val binding = holder.binding
        binding.titleText.setText(item.title)
        binding.coverImage.setContentDescription(item.title)
        binding.subtitle.setText(item.title)

        // The image map is keyed by the image type's value; a missing or empty URL skips loading
        // and leaves the cover untouched.
        val imageUrl = item.images.get(holder.imageType.value)
        if (!imageUrl.isNullOrEmpty()) {
            // Video covers are requested twice as wide as tall, so a measure of 100 gives a 200 by
            // 100 centre-cropped image, while square covers are 100 by 100.
            val size =
                if (holder.imageType == ImageType.VIDEO) {
                    holder.itemView.measure() * 2
                } else {
                    holder.itemView.measure()
                }

            Picasso
                .get()
                .load(imageUrl)
                .resize(size, holder.itemView.measure())
                .centerCrop()
                .into(binding.coverImage, ComponentHolder(13, holder, imageUrl))
        }

        binding.newIcon?.let { newImagView ->
            newImagView.visibility = View.INVISIBLE
            // The publish date is compared with the adapter's creationTime rather than the current
            // time, and the badge shows when the date is later than creationTime minus the window.
            // With no date the badge stays invisible.
            item.initialNfxPublishDate?.let {
                val newBookTime = 1209600000L // 2 weeks
                newImagView.visibility =
                    if (it.toLong() > (creationTime - newBookTime)) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
            }
        }

        // The lock shows only without a subscription, for items marked subscriber, or for items
        // marked standard while FreeReadLimits reports the view limit not reached.
        binding.lockedIcon.visibility =
            if (!User.hasSubscription() &&
                (
                    item.prinetixAccessStatus == "subscriber" ||
                        (item.prinetixAccessStatus == "standard" && !FreeReadLimits.isViewLimitReached())
                )
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val typeImageView = binding.typeImg
        typeImageView.visibility =
            if (item.mediaType == MediaType.corpus_video || item.mediaType == MediaType.scene_video) {
                val drawable = ContextCompat.getDrawable(typeImageView.context, R.drawable.ic_video_flag)
                val layoutParams = typeImageView.layoutParams
                typeImageView.setImageDrawable(drawable)
                typeImageView.layoutParams = layoutParams
                View.VISIBLE
            } else {
                if (item.hasEbook()) View.VISIBLE else View.GONE
            }

        binding.learningIcon?.visibility = if (item.hasLearningActivities) View.VISIBLE else View.GONE

        binding.langSpainImage.visibility = if (item.locale == "es-ES") View.VISIBLE else View.GONE

        val freeReadImageView = binding.onTrial

        // Because && binds tighter than ||, the badge is hidden for subscribers and for items that
        // are neither exempt nor branded. A non-subscriber sees it for an exempt item, or for one
        // whose isBrandedContent is true.
        freeReadImageView.visibility =
            if (item.prinetixAccessStatus != "exempt" &&
                item.isBrandedContent != true ||
                User.hasSubscription()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        val editRemoveButton = binding.removeButtonLayout?.removeButton
        // In editing mode the remove button gets a listener with code 0. Otherwise the whole row
        // gets one with code 1, and the remove button, where the layout has one, is hidden.
        if (isEditing) {
            editRemoveButton?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(
                    app.ui.adapters.ContentItemClickListener(holder, item, 0),
                )
            }
        } else {
            editRemoveButton?.visibility = View.GONE
            holder.itemView.setOnClickListener(
                app.ui.adapters.ContentItemClickListener(holder, item, 1),
            )
        }
        // This runs after the free-read badge is set, so a work-in-progress item can hide it
        // again; the placeholder then shows the title.
        if (WipRepository.isWip(item.id)) {
            val textView = binding.wipPlaceholderText
            textView.setText(item.title)
            textView.visibility = View.VISIBLE
            freeReadImageView.visibility = View.GONE
        } else {
            binding.wipPlaceholderText.visibility = View.GONE
        }
    }
}
