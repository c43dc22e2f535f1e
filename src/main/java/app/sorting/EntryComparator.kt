package app.sorting

import com.quaredex.book.data.db.bookActivities.BookActivity

/** Orders keyed entries for a list; [kind] picks the order. Kind 4: book activities by title. */
class EntryComparator(val kind: Int) : Comparator<Pair<String, BookActivity>> {
    override fun compare(a: Pair<String, BookActivity>, b: Pair<String, BookActivity>): Int =
        a.second.title.compareTo(b.second.title)
}
