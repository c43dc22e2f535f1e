/*
 * Applies recent-reads updates to RecentReadsFragment's list: kind 0 takes a pair of book list and
 * progress-label map, and any other kind redraws the whole adapter. The first kind-0 update, while
 * no adapter exists, builds the adapter, picks an empty-state or offline notice and subscribes
 * kind 1 to download status changes. Later updates hide the notices and send targeted
 * notifications. After each kind-0 update, previousBooks becomes a copy of currentBooks for the
 * next comparison.
 */
package app.ebook

import app.ui.adapters.BookListAdapter2
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks3.FunctionObserver
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.ui.App

class RecentReadsCallback(val owner: RecentReadsFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val data = arg as Pair<*, *>
                val b = owner
                val adapter = b.recentReadsAdapter
                val recentReadsViewModel = b.recentReadsViewModel
                if (adapter == null) {
                    val bookList = data.first as List<*>
                    val map = data.second as Map<*, *>
                    val booksAdapter = BookListAdapter2(bookList as List<NfxMediaContentItem>)
                    booksAdapter.progressLabels = map as Map<Int, String>
                    b.recentReadsBinding.rvNoticeListItem.adapter = booksAdapter
                    b.recentReadsBinding.rvNoticeListItem.layoutManager = LinearLayoutManager(b.recentReadsBinding.rvNoticeListItem.context)
                    b.recentReadsAdapter = booksAdapter
                    // Notices are chosen only on the first update: an empty list while online
                    // shows the primary notice, otherwise the offline notice.
                    if (bookList.isEmpty()) {
                        // Check if user is online
                        val connectivityManager = App.context.getSystemService("connectivity") as ConnectivityManager
                        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        // Assuming user is online if capabilities contains network capability internet
                        if (capabilities != null && capabilities.hasCapability(12)) {
                            b.recentReadsBinding.nvNoticeListPrimaryNotice.visibility = View.VISIBLE
                            b.recentReadsBinding.ivNoticeListIcon.visibility = View.VISIBLE
                        } else {
                            b.showOfflineNotice()
                        }
                    }
                } else  {
                    // Reset Views
                    b.recentReadsBinding.ivNoticeListIcon.visibility = View.GONE
                    b.recentReadsBinding.nvNoticeListPrimaryNotice.visibility = View.GONE
                    b.recentReadsBinding.nvNoticeListSecondaryNotice.visibility = View.GONE
                    // A grown list gets its first item inserted, otherwise the first book is moved to the top
                    if (recentReadsViewModel.currentBooks.size > recentReadsViewModel.previousBooks.size) {
                        adapter.notifyItemInserted(0)
                    } else {
                        val previousBooks = recentReadsViewModel.previousBooks
                        // Search starts at the second item; falls back to the top when not found
                        var index = 1
                        // Example: previous [A, B, C] and current [C, A, B]; index 1 holds B and
                        // index 2 holds C, so the move is 2 to 0. If A stays first, no match is
                        // found and the move is 0 to 0. currentBooks[0] needs a non-empty current
                        // list whenever previousBooks has two or more items.
                        while (true) {
                            if (index >= previousBooks.size) {
                                index = 0
                                break
                            }
                            if (previousBooks[index] == recentReadsViewModel.currentBooks[0]) {
                                break
                            }
                            index++
                        }
                        adapter.notifyItemMoved(index, 0)
                        adapter.notifyItemChanged(0)
                    }
                    // In both branches, position 1 now holds the book that was previously on top,
                    // so it is redrawn.
                    adapter.notifyItemChanged(1)
                }
                // adapter still holds the value read before the branch, so the download-status
                // observer is registered only on the first update.
                if (adapter == null) {
                    UserRepository.onBookDownloadStatusChanged
                        .observe(b.viewLifecycleOwner, FunctionObserver(8, RecentReadsCallback(b, 1)))
                }
                recentReadsViewModel.previousBooks.clear()
                recentReadsViewModel.previousBooks.addAll(recentReadsViewModel.currentBooks)
            }
            else -> {
                // Used with kind 1 for download status changes; it redraws every row without
                // reading arg.
                owner.recentReadsAdapter?.notifyDataSetChanged()
            }
        }
    }
}
