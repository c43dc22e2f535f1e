/*
 * Binds NfxMediaContentItem entries to book tiles: onCreateViewHolder inflates item_book_title
 * into a ClippedGradientViewHolder, and onBindViewHolder casts back to it and sets text, badges,
 * media icon, click handlers, an optional progress label and the cover image. Badge choices
 * combine item fields with User subscription state and FreeReadLimits as they are at bind time.
 * editMode and progressLabels likewise take effect only when rows are bound again. The remove
 * button routes into deleteBook, which passes the item and its index to deleteHandler.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ClickActionHandler
import app.callbacks3.ClickActionListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BookItemBindingBase
import binding.BindingBase
import com.squareup.picasso.Picasso
import app.prinetix.FreeReadLimits
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User

class BookListAdapter2(val items: List<NfxMediaContentItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured once, so every bind measures the new-badge window from the adapter's creation time,
     * not from the moment of binding.
     */
    val startTimeMillis: Long
    /**
     * Read when deleteBook runs, so a handler assigned after rows were bound still receives each
     * removal as (item, index).
     */
    var deleteHandler: (Any?, Any?) -> Any? = FoldFunction(0)
    var editMode = false
    var progressLabels: Map<Int, String>? = null

    init {
        if (User.hasPremium() || User.hasClassroom()) {
            // premium/classroom user
        }
        startTimeMillis = System.currentTimeMillis()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ClippedGradientViewHolder
        val item = items[position]
        val isEditMode = editMode
        val labels = progressLabels
        val onDelete = ::deleteBook

        holder.binding.titleText.text = item.title
        holder.binding.authorText.text = item.authors.firstOrNull()?.name
        holder.binding.coverBinding.placeholderText.text = item.title
        holder.binding.coverBinding.coverImage.contentDescription = item.title

        holder.binding.localeBadge.visibility = if (item.locale == "es-ES") View.VISIBLE else View.GONE

        // With a null date the badge stays hidden.
        holder.binding.newBadge.visibility = View.INVISIBLE
        // Example: with startTimeMillis at T, a publish date of T minus 13 days is newer than the
        // cutoff and shows the badge, while T minus 15 days leaves it invisible.
        item.initialNfxPublishDate?.let { date ->
            // badge for titles first published within the last 14 days
            holder.binding.newBadge.visibility = if (date.toLong() > startTimeMillis - 1209600000L) View.VISIBLE else View.INVISIBLE
        }

        // Visible only for users without a subscription when the status is exempt or
        // isBrandedContent is true; a null isBrandedContent counts as not branded. Example: status
        // standard, flag null, no subscription gives GONE.
        holder.binding.accessBadge.visibility = if ((item.prinetixAccessStatus != "exempt" && item.isBrandedContent != true) || User.hasSubscription()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Visible only without a subscription: subscriber titles always get it, standard titles
        // only while FreeReadLimits reports the view limit as not reached, and exempt titles never
        // do.
        holder.binding.subscriberBadge.visibility = if (!User.hasSubscription() &&
            (item.prinetixAccessStatus == "subscriber" || (item.prinetixAccessStatus == "standard" && !FreeReadLimits.isViewLimitReached()))) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val mediaIcon = holder.binding.videoFlag
        when {
            item.mediaType == MediaType.corpus_video || item.mediaType == MediaType.scene_video -> {
                mediaIcon.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(mediaIcon.context, R.drawable.ic_video_flag)
                val params = mediaIcon.layoutParams
                mediaIcon.setImageDrawable(drawable)
                mediaIcon.layoutParams = params
            }
            // Checked only for non-video items, so a video item takes the branch above even when
            // hasEbook would also be true.
            item.hasEbook() -> mediaIcon.visibility = View.VISIBLE
            else -> mediaIcon.visibility = View.GONE
        }

        holder.binding.learningBadge.visibility = if (item.hasLearningActivities) View.VISIBLE else View.GONE

        holder.binding.root.setOnClickListener(ClickActionHandler(1, item, holder, isEditMode))

        holder.binding.coverBinding.removeButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        holder.binding.coverBinding.removeButton.setOnClickListener(ClickActionListener(1, onDelete, item))

        if (labels != null) {
            // Labels are keyed by the holder's layout position. When labels is null
            // the label view is left as it was.
            val label = labels[holder.layoutPosition]
            if (label != null) {
                holder.binding.dateText.visibility = View.VISIBLE
                holder.binding.dateText.text = label
            }
            // Hides dateText when this position has no label, so a recycled row does not keep a
            // label from its earlier binding.
            if (labels[holder.layoutPosition] == null) {
                holder.binding.dateText.visibility = View.GONE
            }
        }

        Picasso.get().load(item.images[ImageType.SQUARE.value]).into(holder.binding.coverBinding.coverImage, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Picasso.get()
        val inflater = LayoutInflater.from(parent.context)
        return ClippedGradientViewHolder(
            BindingBase.inflateInternal<BookItemBindingBase>(
                inflater,
                R.layout.item_book_title,
                parent,
                false,
                null
            )
        )
    }

    /**
     * The index comes from items.indexOf, so it is the first equal entry's position, or -1 if the
     * item is no longer in the list.
     */
    private fun deleteBook(item: NfxMediaContentItem) {
        deleteHandler.invoke(item, items.indexOf(item))
    }
}
