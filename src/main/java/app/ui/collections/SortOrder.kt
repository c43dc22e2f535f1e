package app.ui.collections

import com.quaredex.book.R

/**
 * The sort choices of the library lists (downloads, favourites) and of a collection: [label] is the
 * dialog's text, [sortType] what the "media_sort" event reports.
 */
enum class SortOrder(val label: Int, val sortType: String) {
    CURATED(R.string.main_sort_curated_label, "default"),
    POPULAR(R.string.main_sort_popular_label, "popularityScore"),
    RELEASE_DATE(R.string.main_sort_newly_added_label, "initialNfxPublishDate"),
    NEWEST(R.string.main_sort_newest_label, "newest"),
    OLDEST(R.string.main_sort_oldest_label, "oldest"),
    A_Z(R.string.main_sort_alphabetical_ascending_label, "title_a"),
    Z_A(R.string.main_sort_alphabetical_descending_label, "title_z"),
}
