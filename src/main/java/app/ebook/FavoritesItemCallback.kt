/*
 * Two-step lookup for one favourite. num 1 receives an id string and asks LayoutContentRepository
 * for its media item, passing a new num 0 instance. When the item arrives, that instance redraws
 * the item's row in the adapter.
 */
package app.ebook

import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.ui.fragments.FavoritesFragment
import app.ui.adapters.MediaListAdapter

class FavoritesItemCallback(
    val fragment: FavoritesFragment,
    val adapter: MediaListAdapter,
    val num: Int
    ): (Any?) -> Unit {
    override operator fun invoke(result: Any?): Unit {
        when(num){
            0 -> {
                val book = result as? NfxMediaContentItem ?: return Unit
                // The row index is the book's position in favoriteBooks, so the book must already
                // be in that list; otherwise indexOf returns -1.
                val insertedBookIndex = fragment.favoriteBooks.indexOf(book)
                adapter.notifyItemChanged(insertedBookIndex)
                return Unit
            }
            else -> {
                (result as String?)?.let {
                    LayoutContentRepository.getNfxMediaContentItem(it, FavoritesItemCallback(fragment, adapter, 0))
                }
                return Unit
            }
        }
    }
}
