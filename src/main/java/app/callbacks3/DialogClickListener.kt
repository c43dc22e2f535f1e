/*
 * Handles a tap in one of several dialogs. Kind 0 ignores which and opens AuthActivity with a
 * subscribe redirect and the Uri's offering query parameter. Kinds 1 to 3 treat which as the index
 * of the chosen sort option. They reorder the host's list, refresh its adapter, show the chosen
 * label from the payload array and dismiss the dialog. Only kinds 1 and 2 also log a media_sort
 * analytics event. Each sort kind needs its label array, the host's option list and its own which
 * branches to follow the same order.
 */
package app.callbacks3

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import app.ebook.DownloadsFragment
import app.ui.collections.SortOrder
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.sortByDateAdded
import com.quaredex.book.data.db.sortByPopularityScore
import com.quaredex.book.data.db.sortByReleaseDate
import com.quaredex.book.data.db.sortByTitle
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.fragments.FavoritesFragment
import com.quaredex.book.ui.fragments.collections.CollectionFragment

/**
 * One listener for several dialogs. kind sets the host type and what payload is: 0 a MainActivity
 * with a Uri, 1 to 3 fragments with the option labels. (The push SDK's own permission dialog role
 * is left to that SDK.)
 */
class DialogClickListener(
    private val kind: Int,
    private val host: Any,
    private val payload: Any,
) : DialogInterface.OnClickListener {

    /**
     * In kinds 1 to 3, which indexes arrays or lists directly, so a negative button constant or an
     * index past the end throws instead of being ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = host as MainActivity
                val intent = Intent(activity, AuthActivity::class.java)
                intent.putExtra("redirect_to_subscribe", true)
                // getQueryParameter returns null when the Uri has no offering parameter, and the
                // extra is then stored as null.
                intent.putExtra("offering", (payload as Uri).getQueryParameter("offering"))
                activity.startActivity(intent)
            }
            1 -> {
                val fragment = host as DownloadsFragment
                // which indexes both sortOrders and the label array, so both must list the
                // options in the same order.
                fragment.sortOrder = fragment.sortOrders[which]
                // The sort is passed the order just assigned, so the field and the list stay in
                // step.
                fragment.sortDownloads(fragment.sortOrder)
                fragment.downloadsBinding.tvSort.text = (payload as Array<String>)[which]
                // notifyDataSetChanged rebinds every row, because the sort can move any item.
                fragment.downloadsAdapter.notifyDataSetChanged()
                // sort_type is read from the same sortOrders entry that was applied above.
                val analyticsPropertiesMap = mapOf(
                    Pair(
                        "origin",
                        StringValue(AnalyticsTracker.currentScreen),
                    ),
                    Pair(
                        "sort_type",
                        StringValue(fragment.sortOrders[which].sortType),
                    ),
                )
                AnalyticsTracker.trackEvent(Event("media_sort", analyticsPropertiesMap))
                dialog.dismiss()
            }
            2 -> {
                val fragment = host as FavoritesFragment
                // Values 0 and 1 sort by title and 2 and 3 by date added, with the flag false or
                // true. Any other which leaves both lists as they are but still reads a label.
                when (which) {
                    0 -> {
                        // The return value of the books call is not used, while the collections
                        // are reassigned from the list that sortedByTitle returns.
                        fragment.favoriteBooks.sortByTitle(false)
                        val collections = fragment.favoriteCollections
                        fragment.favoriteCollections = com.quaredex.book.data.db.Collection
                            .sortedByTitle(collections, false)
                    }
                    1 -> {
                        fragment.favoriteBooks.sortByTitle(true)
                        val collections = fragment.favoriteCollections
                        fragment.favoriteCollections = com.quaredex.book.data.db.Collection
                            .sortedByTitle(collections, true)
                    }
                    2 -> {
                        // This is an unchecked cast. The same map orders both books and
                        // collections, so both lists follow one set of dates.
                        val dateAdded = fragment.collectionDateAdded as Map<String, Int>
                        fragment.favoriteBooks.sortByDateAdded(dateAdded, false)
                        fragment.favoriteCollections = com.quaredex.book.data.db.Collection
                            .sortedByDateAdded(
                                fragment.favoriteCollections,
                                dateAdded,
                                false,
                            )
                    }
                    3 -> {
                        val dateAdded = fragment.collectionDateAdded as Map<String, Int>
                        fragment.favoriteBooks.sortByDateAdded(dateAdded, true)
                        fragment.favoriteCollections = com.quaredex.book.data.db.Collection
                            .sortedByDateAdded(
                                fragment.favoriteCollections,
                                dateAdded,
                                true,
                            )
                    }
                }
                // favoritesAdapter may be null, and the safe call then skips the refresh. The
                // second list is refreshed separately.
                fragment.favoritesAdapter?.notifyDataSetChanged()
                fragment.favoritesBinding.secondList.adapter?.notifyDataSetChanged()
                fragment.favoritesBinding.emptyText.text = (payload as Array<String>)[which]
                // sort_type comes from sortOptions rather than from payload, so it only names the
                // chosen sort if the two line up index for index.
                val analyticsPropertiesMap2 = mapOf(
                    Pair(
                        "origin",
                        StringValue(AnalyticsTracker.currentScreen),
                    ),
                    Pair(
                        "sort_type",
                        StringValue(fragment.sortOptions[which].sortType),
                    ),
                )
                AnalyticsTracker.trackEvent(Event("media_sort", analyticsPropertiesMap2))
                dialog.dismiss()
            }
            3 -> {
                val fragment = host as CollectionFragment
                // Value 0 restores curated order, 1 to 4 sort and record the matching SortOrder,
                // and any other value changes nothing but still reads a label.
                when (which) {
                    0 -> {
                        // Clearing first and copying from entries resets items to the source
                        // order, undoing any earlier sort.
                        fragment.items.clear()
                        fragment.items.addAll(fragment.entries)
                        fragment.sortOrder = SortOrder.CURATED
                    }
                    1 -> {
                        fragment.items.sortByPopularityScore()
                        fragment.sortOrder = SortOrder.POPULAR
                    }
                    2 -> {
                        fragment.items.sortByReleaseDate(true)
                        fragment.sortOrder = SortOrder.RELEASE_DATE
                    }
                    3 -> {
                        fragment.items.sortByTitle()
                        fragment.sortOrder = SortOrder.A_Z
                    }
                    4 -> {
                        fragment.items.sortByTitle(true)
                        fragment.sortOrder = SortOrder.Z_A
                    }
                }
                fragment.adapter.notifyDataSetChanged()
                fragment.binding.subtitleText.text = (payload as Array<String>)[which]
                dialog.dismiss()
            }
        }
    }

}
