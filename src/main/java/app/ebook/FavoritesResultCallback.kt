/*
 * Delivers favourites data to FavoritesFragment. num 0 takes the full map of favourites keyed by
 * string, throws away the fragment's previous snapshot, books and collections, and rebuilds them
 * through addFavoriteItem. Any other num opens the chosen collection.
 */
package app.ebook

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.quaredex.book.R
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.ui.fragments.FavoritesFragment
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker

class FavoritesResultCallback(
    val fragment: FavoritesFragment,
    val num: Int
): (Any?) -> Unit {
    override operator fun invoke(result: Any?): Unit {
        when(num) {
            0 -> {
                val favoritesUpdate = result as Map<String, Favorite>
                // Clearing first makes each update a full replacement, so entries removed
                // elsewhere disappear instead of lingering.
                fragment.favoritesSnapshot.clear()
                fragment.favoriteBooks.clear()
                fragment.favoriteCollections.clear()
                fragment.favoritesSnapshot.putAll(favoritesUpdate)
                favoritesUpdate.forEach {
                    fragment.addFavoriteItem(it.value)
                }
                return Unit
            }
            else -> {
                val collection = result as Collection
                // The open event is logged before navigating. The collection id is passed under
                // the key "id", with no navigation options.
                AnalyticsTracker.trackEvent(AnalyticsEvents.collectionOpenEvent(AnalyticsTracker.currentScreen, collection))
                fragment.findNavController()
                    .navigate(R.id.collectionFragment, Bundle().apply { putString("id", collection.id) }, null)
                return Unit
            }
        }
    }
}
