package viewmodels

import androidx.lifecycle.ViewModel

/**
 * The recent-reads list as last shown and as just received, so the list can move the book read
 * last to the top instead of redrawing every row.
 */
class RecentReadsViewModel : ViewModel() {
    val currentBooks = mutableListOf<Any?>()
    val previousBooks = mutableListOf<Any?>()
}
