/*
 * Opens a media item from a collection row: invoked with the item and a source index, it starts
 * the item's intent from the row's context and sends a collectionMediaOpenEvent. type 0 treats
 * content as a CollectionContentItem, looks up its Collection in CollectionRepository and marks
 * the event true; any other type uses content directly as a Collection and marks it false.
 */
package app.ui.adapters

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.CollectionContentItem
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.CollectionRepository
import com.quaredex.book.ui.activities.MainActivity

class ItemClickHandler : (Any?, Any?) -> Any {

    val viewHolder: ColorAwareViewHolder
    val sourceIndex: Int
    val items: List<Any>
    val content: Any?
    val type: Int

    constructor(holder: ColorAwareViewHolder, index: Int, items: List<Any>, content: Any?, type: Int) {
        this.viewHolder = holder
        this.sourceIndex = index
        this.items = items
        this.content = content
        this.type = type
    }

    override fun invoke(item: Any?, source: Any?): Any {
        // Both arguments are cast unchecked, so anything other than an NfxMediaContentItem and an
        // Int throws ClassCastException.
        invoke(item as NfxMediaContentItem, source as Int)
        return Unit
    }

    fun invoke(item: NfxMediaContentItem, source: Int) {
        when (type) {
            0 -> {
                MainActivity.NO_FLAGS
                val parent = viewHolder.binding.root
                // One-based position: an item at index 2 gives 3, and an item missing from items
                // gives 0.
                val navigationIndex = items.indexOf(item) + 1
                parent.context.startActivity(item.getIntent(parent.context))
                // Runs after startActivity, so a repository lookup that returns null throws on the
                // !! after the next screen has already been started.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.collectionMediaOpenEvent(
                        item,
                        true,
                        viewHolder.bindingAdapterPosition + 1,
                        sourceIndex,
                        navigationIndex,
                        CollectionRepository.getCollection((content as CollectionContentItem).id)!!
                    )
                )
            }
            else -> {
                val navigationIndex = items.indexOf(item) + 1
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.collectionMediaOpenEvent(
                        item,
                        false,
                        viewHolder.bindingAdapterPosition + 1,
                        sourceIndex,
                        navigationIndex,
                        content as Collection
                    )
                )
                MainActivity.NO_FLAGS
                val parent = viewHolder.binding.root
                parent.context.startActivity(item.getIntent(parent.context))
            }
        }
    }
}
