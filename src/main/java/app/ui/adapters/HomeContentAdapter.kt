/*
 * Feeds the home screen's vertical list: one row per ContentItem, followed by a single footer row.
 * getItemViewType picks a layout from the item's isFeatured flag, and onCreateViewHolder inflates
 * the matching binding. onBindViewHolder then fills each row's inner horizontal list with media
 * items or sub-collections. Single and nested collections each come as a featured carousel or a
 * titled shelf. Shelves also get a clickable header wired to CollectionClickListener, while taps
 * inside the inner lists go to ItemClickHandler or CollectionSelectHandler. Collections are
 * fetched from CollectionRepository during binding.
 */
package app.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CarouselViewBinding
import app.databinding.HomeFooterBinding
import app.databinding.ShelfBinding
import app.decor.PageIndicatorDecoration
import app.prinetix.LastItemSpacingDecoration
import binding.HomeItemBinding
import com.quaredex.book.R
import com.quaredex.book.data.db.CollectionContentItem
import com.quaredex.book.data.db.ContentItem
import com.quaredex.book.data.db.NestedCollectionContentItem
import com.quaredex.book.data.db.repositories.CollectionRepository

/**
 * The list is read directly by index, and its size sets where the footer row sits.
 */
class HomeContentAdapter(val contentDataSet: List<ContentItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set while attached to a RecyclerView and reset to null on detach.
     */
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * The footer sits at index size, one past the last item. With 3 items, positions 0–2 map to
     * carousel or shelf layouts and position 3 to the footer. Layout ids double as view types, so
     * onCreateViewHolder switches on them directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            contentDataSet.size -> R.layout.item_home_content_footer
            else -> when (contentDataSet[position].isFeatured) {
                true -> R.layout.item_carousel_updated
                false -> R.layout.item_shelf
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only ColorAwareViewHolder rows are bound. The footer's PlainViewHolder needs no data,
        // which also keeps contentDataSet from being read at index size.
        when (viewHolder) {
            is ColorAwareViewHolder -> {
                val item = contentDataSet[position]
                // itemCount includes the footer, so with 3 items every handler built below
                // receives 4 as its position argument.
                val contentItemSize = itemCount
                with(viewHolder) {
                    // A ContentItem of any other type falls through without binding.
                    when (item) {
                        // Featured content
                        is CollectionContentItem -> if (item.isFeatured) {
                            val itemList = item.nfxMediaContent
                            // Safe calls skip the setup when the binding has no carousel list.
                            binding.carouselList?.apply {
                                adapter = MediaListAdapter(
                                    SearchItemLayout.CAROUSEL,
                                    itemList,
                                    ItemClickHandler(
                                        viewHolder,
                                        contentItemSize,
                                        itemList,
                                        item,
                                        0
                                    )
                                )
                            }
                            with(binding.carouselList) {
                                // Keeps decorations from piling up on a recycled holder. With more
                                // than one media item, two are added, so later binds see a count
                                // of 2 and skip this block entirely. With one item or none, any
                                // leftover decoration is removed and none is added, leaving 0.
                                if (this != null && itemDecorationCount < 2) {
                                    if (itemDecorationCount == 1) removeItemDecorationAt(0)
                                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                    // The page indicator is only added when there is more than one
                                    // item to move between.
                                    if (itemList.size > 1) {
                                        val indicatorColor = getGrayColor(false)
                                        val activeIndicatorColor = getGrayColor(true)
                                        addItemDecoration(
                                            PageIndicatorDecoration(
                                                indicatorColor,
                                                activeIndicatorColor
                                            )
                                        )
                                        addItemDecoration(LastItemSpacingDecoration())
                                    }
                                }
                            }
                        // Non-featured content
                        } else {
                            val itemId = item.id
                            val itemList = item.nfxMediaContent
                            // !! throws if the repository holds no collection for this item id, so
                            // a shelf row cannot bind without a stored collection.
                            val collection =
                                CollectionRepository.getCollection(item.id)!!
                            // The fetched Collection is passed as collection, matching the cast
                            // made by kind 0 in CollectionClickListener.
                            val collectionClickListener = CollectionClickListener(
                                collectionId = itemId,
                                holder = viewHolder,
                                collection = collection,
                                position = contentItemSize,
                                kind = 0
                            )
                            binding.shelfList?.apply {
                                adapter = MediaListAdapter(
                                    SearchItemLayout.SHELF_BIG_SQUARE,
                                    itemList,
                                    ItemClickHandler(
                                        viewHolder,
                                        contentItemSize,
                                        itemList,
                                        collection,
                                        1
                                    )
                                )
                            }
                            binding.titleText?.text = item.title
                            binding.labelGroup?.setOnClickListener(collectionClickListener)
                            binding.shelfList?.apply {
                                layoutManager =
                                    LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false).also {
                                        it.orientation = LinearLayoutManager.HORIZONTAL
                                    }
                            }
                        }

                        // Nested collection
                        is NestedCollectionContentItem -> with(binding) {
                            if (item.isFeatured) {
                                binding.carouselList?.apply {
                                    // The row item itself is handed over, which
                                    // CollectionSelectHandler's kind 0 casts to
                                    // NestedCollectionContentItem and uses to look up the parent
                                    // group.
                                    adapter = CollectionAdapter(
                                        "shelf",
                                        item.collections,
                                        CollectionSelectHandler(
                                            viewHolder,
                                            contentItemSize,
                                            item,
                                            0
                                        )
                                    )
                                }
                                with(binding.carouselList) {
                                    // Only one decoration is added here, so each rebind sees a
                                    // count of 1. It removes that decoration, sets a fresh layout
                                    // manager and adds it back, so the count stays at 1.
                                    if (this != null && itemDecorationCount < 2) {
                                        if (itemDecorationCount == 1) removeItemDecorationAt(0)
                                        layoutManager = LinearLayoutManager(
                                            Activity(),
                                            LinearLayoutManager.HORIZONTAL,
                                            false
                                        )
                                        addItemDecoration(LastItemSpacingDecoration())
                                    }
                                }
                            } else {
                                val itemId = item.id
                                // Loaded once so the same GroupCollection serves both the header
                                // click and each inner collection's tap. !! throws when none is
                                // stored for this id.
                                val collection =
                                    CollectionRepository.getGroupCollection(itemId)!!
                                val collectionClickListener = CollectionClickListener(
                                    collectionId = itemId,
                                    holder = viewHolder,
                                    collection = collection,
                                    position = contentItemSize,
                                    kind = 1
                                )
                                binding.titleText?.text = item.title
                                binding.labelGroup?.setOnClickListener(collectionClickListener)
                                binding.shelfList?.apply {
                                    adapter = CollectionAdapter(
                                        "shelf",
                                        item.collections,
                                        CollectionSelectHandler(
                                            viewHolder,
                                            contentItemSize,
                                            collection,
                                            1
                                        )
                                    )
                                }
                                with(binding.shelfList) {
                                    // Same single-decoration pattern as the featured nested
                                    // carousel, so the count stays at 1 across rebinds.
                                    if (this != null && itemDecorationCount < 2) {
                                        if (itemDecorationCount == 1) removeItemDecorationAt(0)
                                        layoutManager = LinearLayoutManager(
                                            Activity(),
                                            LinearLayoutManager.HORIZONTAL,
                                            false
                                        )
                                        addItemDecoration(LastItemSpacingDecoration())
                                    }
                                }
                            }

                        }
                    }
                }
            }

            is PlainViewHolder -> {}
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * One extra row for the footer, so an empty list still shows the footer alone.
     */
    override fun getItemCount(): Int = contentDataSet.size + 1

    /**
     * Each branch returns from with, so the result is the holder that branch built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(parent) {
        when (viewType) {
            R.layout.item_carousel_updated -> {
                // Carousel rows put their binding in HomeItemBinding's first slot, and shelf rows
                // use the second, leaving the other null.
                CarouselViewBinding.inflate(LayoutInflater.from(context), parent, false)
                    .let { binding ->
                        return@with ColorAwareViewHolder(
                            HomeItemBinding(binding, null, 5)
                        )
                    }
            }

            // The footer holds no data, so it gets a PlainViewHolder, which onBindViewHolder
            // leaves untouched.
            R.layout.item_home_content_footer -> {
                HomeFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                    .let { binding ->
                        binding.actionButton?.setOnClickListener { }
                        return@with PlainViewHolder(binding.root)
                    }
            }

            else -> {
                // Any other view type, which from getItemViewType can only be item_shelf, inflates
                // a shelf.
                ShelfBinding.inflate(LayoutInflater.from(context), parent, false)
                    .let { binding ->
                        return@with ColorAwareViewHolder(HomeItemBinding(null, binding, 3))
                    }
            }
        }
    }
}
