/*
 * Deletes the stored Prinetix data for the fragment's current book, then switches to the main
 * dispatcher to reset download progress. It does nothing when the book is null.
 */
package app.reader2

import com.quaredex.book.data.db.repositories.PrinetixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePrinetixTask(p0: ReadControlFragment) {
    suspend fun run() {
        presenter.model.book?.let {
            PrinetixRepository.deletePrinetix(it)
            withContext(Dispatchers.Main) {
                ResetDownloadProgressTask(presenter, it).run()
            }
        }
    }

    private val presenter: ReadControlFragment = p0
}
