package app.callbacks3

import android.net.Uri
import android.view.View
import app.prinetix.DeepLinks
import com.github.kittinunf.fuel.core.Response
import com.quaredex.book.R
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.mvvm.popups.PremiumPassKeyRequestPopup
import receivers.ReceiverState
import androidx.fragment.app.Fragment
import app.ui.adapters.BookActivityClickType
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * Kind-switch callback over [target]. Kind 0: the sign-in screen's launching link was resolved;
 * it is marked handled and published like any incoming link (its observer clears the mark again
 * when a link arrives, e.g. the ClassLink redirect). Kind 5: a downloads row's delete (book, row):
 * the book's files go and it leaves the downloads, whose observer redraws the list. Kinds 6 and 7:
 * a favourites or collection tile's tap (item, position) opens the item. Kind 9: a
 * learning-activity row's view or get tap (activity, click type), handled by the book screen. Kind 4: the
 * pass-key popup's answer (success, response): a granted key closes it, a refused one says why
 * on the key field (unauthorized, too many requests, anything else). Kind 10: a branching video's
 * listening session heard a target of the scene on screen (target name, score): a branch's phrase
 * plays the branch's scene, the scene's own text (keyed by its name) the scene after it.
 */
class SwitchedLambda(val target: Any, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            4 -> {
                val popup = target as PremiumPassKeyRequestPopup
                popup.premiumPassKeyRequestDataBinding.progressBarContainer.visibility = View.GONE
                if (first == true) { popup.finish(); return }
                popup.premiumPassKeyRequestDataBinding.passKeyInput.error = popup.getString(when ((second as Response).statusCode) {
                    popup.unauthorizedCode -> R.string.admin_api_key_unauthorized_error
                    popup.tooManyRequestsCode -> R.string.admin_api_key_too_many_requests_error
                    else -> R.string.all_generic_error_description
                })
            }
            10 -> {
                val session = target as ReceiverState
                val scene = session.currentScene ?: return
                val next = scene.branches?.firstOrNull { it.text == first }?.next ?: scene.next.takeIf { first == scene.name }
                next?.let { session.scenes[it] }?.let { session.player.playScene(it) }
            }
            5 -> {
                val id = (first as NfxMediaContentItem).id
                PrinetixRepository.deletePrinetix(id)
                UserRepository.removeFromDownloads(id)
            }
            6, 7 -> (target as Fragment).startActivity((first as NfxMediaContentItem).getIntent((target as Fragment).requireContext()))
            9 -> ((target as Fragment).activity as ReadActivity).onBookActivityClicked(first as BookActivity, second as BookActivityClickType)
            else -> {
                (target as AuthActivity).hasHandledIntent = true
                DeepLinks.handleIncomingUri(first as Uri?)
            }
        }
    }
}
