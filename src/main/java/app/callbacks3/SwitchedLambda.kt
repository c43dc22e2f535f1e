package app.callbacks3

import android.net.Uri
import app.prinetix.DeepLinks
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.ui.activities.AuthActivity
import androidx.fragment.app.Fragment
import app.ui.adapters.BookActivityClickType
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * Kind-switch callback over [target]. Kind 0: the sign-in screen's launching link was resolved;
 * it is marked handled and published like any incoming link (its observer clears the mark again
 * when a link arrives, e.g. the ClassLink redirect). Kind 5: a downloads row's delete (book, row):
 * the book's files go and it leaves the downloads, whose observer redraws the list. Kind 9: a
 * learning-activity row's view or get tap (activity, click type), handled by the book screen.
 */
class SwitchedLambda(val target: Any, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            5 -> {
                val id = (first as NfxMediaContentItem).id
                PrinetixRepository.deletePrinetix(id)
                UserRepository.removeFromDownloads(id)
            }
            9 -> ((target as Fragment).activity as ReadActivity).onBookActivityClicked(first as BookActivity, second as BookActivityClickType)
            else -> {
                (target as AuthActivity).hasHandledIntent = true
                DeepLinks.handleIncomingUri(first as Uri?)
            }
        }
    }
}
