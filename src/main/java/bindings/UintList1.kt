/*
 * Holds the single item binding inflated for a media row and exposes its views under one set of
 * names, so the adapter can bind all five layouts the same way. Each getter checks the slots in a
 * fixed order (book shelf, carousel, video shelf, big book shelf, video collection) and takes the
 * first non-null one. Non-null getters end with `!!` on the video collection slot, so reading them
 * from a row with no slot set throws.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.databinding.BigBookShelfItemBindingBase
import app.databinding.BookCarouselBaseBinding
import app.databinding.BookShelfItemBaseBinding
import app.databinding.CoverImageBaseBinding
import app.databinding.VideoCollectionBaseBinding
import app.databinding.VideoShelfBaseBinding

/**
 * One media row, whichever of the five item layouts was inflated for it (exactly one slot is set).
 * The adapter binds every layout through the same names; views a layout lacks are null.
 */
class UintList1(
    val bookShelfItem: BookShelfItemBaseBinding? = null,
    val bookCarouselItem: BookCarouselBaseBinding? = null,
    val videoShelfItem: VideoShelfBaseBinding? = null,
    val bigBookShelfItem: BigBookShelfItemBindingBase? = null,
    val videoCollectionItem: VideoCollectionBaseBinding? = null,
) {
    /**
     * If more than one slot were set, the earliest slot in this order wins; if all five are null,
     * the `!!` throws a NullPointerException.
     */
    val root: View
        get() = (bookShelfItem ?: bookCarouselItem ?: videoShelfItem ?: bigBookShelfItem ?: videoCollectionItem)!!.root

    /** The cover part (image, placeholder title, remove button, WIP overlay) every layout includes. */
    val removeButtonLayout: CoverImageBaseBinding
        get() = bookShelfItem?.includedItem ?: bookCarouselItem?.placeholderBinding
            ?: videoShelfItem?.includedItemBinding ?: bigBookShelfItem?.itemBookBase
            ?: videoCollectionItem!!.includedItemBinding

    /**
     * These three views come from removeButtonLayout, so they always belong to the same slot's
     * included cover binding.
     */
    val coverImage: ImageView get() = removeButtonLayout.coverImage
    val titleText: TextView get() = removeButtonLayout.placeholderText
    val wipPlaceholderText: TextView get() = removeButtonLayout.wipOverlay

    /**
     * Each layout names its title view differently, so this getter maps all five onto one name.
     */
    val subtitle: TextView
        get() = bookShelfItem?.title ?: bookCarouselItem?.title ?: videoShelfItem?.tvVideoShelfTitle
            ?: bigBookShelfItem?.titleView ?: videoCollectionItem!!.tvVideoCollectionTitle

    /**
     * Only the three book layouts have this icon, so a video shelf or video collection row gets
     * null here.
     */
    val newIcon: ImageView?
        get() = bookShelfItem?.newIcon ?: bookCarouselItem?.newIcon ?: bigBookShelfItem?.newIcon

    /**
     * Like newIcon, this is null for both video layouts.
     */
    val learningIcon: ImageView?
        get() = bookShelfItem?.learningResourceIcon ?: bookCarouselItem?.learningResourceIcon
            ?: bigBookShelfItem?.learningResourceIcon

    /**
     * Every layout has a locked icon, so this is non-null whenever a slot is set.
     */
    val lockedIcon: ImageView
        get() = bookShelfItem?.lockedIcon ?: bookCarouselItem?.lockedIcon ?: videoShelfItem?.ivVideoShelfLockedIcon
            ?: bigBookShelfItem?.lockedIcon ?: videoCollectionItem!!.ivVideoCollectionLockedIcon

    val typeImg: ImageView
        get() = bookShelfItem?.mediaTypeIcon ?: bookCarouselItem?.mediaTypeIcon
            ?: videoShelfItem?.ivVideoShelfMediaTypeIcon ?: bigBookShelfItem?.mediaTypeIcon
            ?: videoCollectionItem!!.ivVideoCollectionMediaTypeIcon

    val langSpainImage: ImageView
        get() = bookShelfItem?.esIcon ?: bookCarouselItem?.esIcon ?: videoShelfItem?.ivVideoShelfEsIcon
            ?: bigBookShelfItem?.esIcon ?: videoCollectionItem!!.ivVideoCollectionEsIcon

    /**
     * Maps each layout's free-read icon onto this one name.
     */
    val onTrial: ImageView
        get() = bookShelfItem?.freeReadIcon ?: bookCarouselItem?.freeReadIcon
            ?: videoShelfItem?.ivVideoShelfFreeReadIcon ?: bigBookShelfItem?.freeReadIcon
            ?: videoCollectionItem!!.ivVideoCollectionFreeReadIcon
}
