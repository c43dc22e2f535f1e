package app.ui.adapters

import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.PrinetixRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the item's prinetix in the caller's context, and only then removes the download on the
 * main thread.
 */
class DeletePrinetixCoroutine(
    val item: NfxMediaContentItem,
    val owner: BookListAdapter2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PrinetixRepository.deletePrinetix(item.id)
        withContext(Dispatchers.Main, RemoveDownloadCoroutine(item, owner, null) as suspend CoroutineScope.() -> Unit)
    }
}
