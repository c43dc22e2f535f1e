package callbacks

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import viewmodels.RecentReadsViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Turns the recent reads (read date -> book ids, newest first) into what the list shows: the books
 * in that order, and the date label keyed by the row where that date starts. Books are looked up
 * one by one; the result is posted once every lookup has answered, leaving out books not found.
 * The books go into the view model's current list, which the list's adapter keeps showing.
 */
class MediatorUpdateCallback(
    val kind: Int,
    val target: MediatorLiveData<Any?>,
    val viewModel: RecentReadsViewModel,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val reads = (value as Map<String, List<String>>?) ?: return
        val ids = reads.values.flatten().distinct()
        val found = ConcurrentHashMap<String, NfxMediaContentItem>()
        if (ids.isEmpty()) {
            publish(reads, found)
            return
        }
        val pending = AtomicInteger(ids.size)
        for (id in ids) {
            LayoutContentRepository.getNfxMediaContentItem(id) { item ->
                if (item != null) found[id] = item
                if (pending.decrementAndGet() == 0) publish(reads, found)
            }
        }
    }

    private fun publish(reads: Map<String, List<String>>, found: Map<String, NfxMediaContentItem>) {
        val books = ArrayList<NfxMediaContentItem>()
        val labels = HashMap<Int, String>()
        for ((date, ids) in reads) {
            val firstRow = books.size
            ids.mapNotNullTo(books) { found[it] }
            if (books.size > firstRow) labels[firstRow] = date
        }
        Handler(Looper.getMainLooper()).post {
            viewModel.currentBooks.clear()
            viewModel.currentBooks.addAll(books)
            target.value = Pair(viewModel.currentBooks, labels)
        }
    }
}
