package app.reader2

import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.repositories.UserRepository

class ResetDownloadProgressTask(p0: ReadControlFragment, p1: Book) {

    /**
     * This touches view bindings, so it must run on the main thread, as DeletePrinetixTask
     * ensures.
     */
    fun run() {
        presenter.model.resetDownloadState(true)
        presenter.readControlBinding.pbReadControlBookmarkIndicator.setProgress(0)
        presenter.readControlBinding.pbReadControlVolumeBar.setProgress(0)
        UserRepository.removeFromDownloads(book.id)
    }

    private val presenter: ReadControlFragment = p0
    private val book: Book = p1
}
