package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ClickActionHandler
import app.callbacks3.ClickActionListener
import app.databinding.BookItemBinding
import app.iterators.firstOrNullItem
import app.prinetix.FreeReadLimits
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import db.BiCallback
import bindingsupport.BindingBase
import imageloading.ImageLoader
import recycler.DialogClickListener
import recycler.Disposable
import mediahelpers.LocatorParser

class BookListAdapter2(val items: List<NfxMediaContentItem>) : Disposable() {

    val startTimeMillis: Long
    var deleteHandler: BiCallback = FoldFunction(0)
    var editMode = false
    var progressLabels: Map<Int, String>? = null

    init {
        if (User.hasPremium() || User.hasClassroom()) {
            // premium/classroom user
        }
        // Fixed once per adapter, so every row compares against the same instant and a badge never
        // changes while this adapter lives.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DialogClickListener, position: Int) {
        holder as ClippedGradientViewHolder
        val item = items[position]
        // Both flags are read once per bind, and the click handler keeps isEditMode. After
        // toggling editMode, rows must be rebound to pick it up.
        val isEditMode = editMode
        val labels = progressLabels
        val onDelete = ::deleteBook

        holder.binding.titleView.text = item.title
        holder.binding.authorView.text = item.authors.firstOrNullItem()?.name
        holder.binding.coverBinding.placeholderText.text = item.title
        holder.binding.coverBinding.coverImage.contentDescription = item.title

        // Only the exact locale string "es-ES" shows the badge.
        holder.binding.localeBadge.visibility = if (item.locale == "es-ES") View.VISIBLE else View.GONE

        // With a null date the badge keeps the visibility it already had on this recycled view.
        item.initialNfxPublishDate?.let { date ->
            // badge for titles first published within the last 14 days
            holder.binding.dateBadge.visibility = if (date.toLong() > startTimeMillis - 1209600000L) View.VISIBLE else View.INVISIBLE
        }

        // Shown only when the user has no subscription and the item is "exempt" or branded.
        holder.binding.accessBadge.visibility = if ((item.prinetixAccessStatus != "exempt" && item.isBrandedContent != true) || User.hasSubscription()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Shown without a subscription for "subscriber" items, or for "standard" items while the
        // free view limit is not yet reached.
        holder.binding.subscriptionBadge.visibility = if (!User.hasSubscription() &&
            (item.prinetixAccessStatus == "subscriber" || (item.prinetixAccessStatus == "standard" && !FreeReadLimits.isViewLimitReached()))) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val mediaIcon = holder.binding.mediaTypeIcon
        when {
            item.mediaType == MediaType.corpus_video || item.mediaType == MediaType.scene_video -> {
                mediaIcon.visibility = View.VISIBLE
                val drawable = LocatorParser.drawableFor(mediaIcon.context, R.drawable.ic_video_flag)
                // Layout params are read before the drawable is set and assigned back afterwards.
                val params = mediaIcon.layoutParams
                mediaIcon.setImageDrawable(drawable)
                mediaIcon.layoutParams = params
            }
            // Ebooks show the icon with whatever drawable the view already holds.
            item.hasEbook() -> mediaIcon.visibility = View.VISIBLE
            else -> mediaIcon.visibility = View.GONE
        }

        holder.binding.learningIcon.visibility = if (item.hasLearningActivities) View.VISIBLE else View.GONE

        holder.binding.rootView.setOnClickListener(ClickActionHandler(1, item, holder, isEditMode))

        holder.binding.coverBinding.removeButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        holder.binding.coverBinding.removeButton.setOnClickListener(ClickActionListener(1, onDelete, item))

        if (labels != null) {
            // Labels are keyed by holder.itemKey(), not by adapter position. When labels is null
            // the label view is left as it was.
            val label = labels[holder.itemKey()]
            if (label != null) {
                holder.binding.progressLabel.visibility = View.VISIBLE
                holder.binding.progressLabel.text = label
            }
            if (labels[holder.itemKey()] == null) {
                holder.binding.progressLabel.visibility = View.GONE
            }
        }

        // The image map is indexed by ImageType.SQUARE.value.
        ImageLoader.instance().load(item.images[ImageType.SQUARE.value]).into(holder.binding.coverBinding.coverImage, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogClickListener {
        ImageLoader.instance()
        prepareViewHolder()
        val inflater = LayoutInflater.from(parent.context)
        return ClippedGradientViewHolder(
            BindingBase.inflate(
                inflater,
                R.layout.item_book_title,
                parent,
                false,
                null
            ) as BookItemBinding
        )
    }

    private fun deleteBook(item: NfxMediaContentItem) {
        // indexOf gives the first equal item, or -1 if the item is no longer in items.
        deleteHandler.invoke(item, items.indexOf(item))
    }
}
