package app.callbacks3

import android.net.Uri
import app.prinetix.DeepLinks
import com.quaredex.book.ui.activities.AuthActivity

/**
 * Kind-switch callback over [target]. Kind 0: the sign-in screen's launching link was resolved;
 * it is marked handled and published like any incoming link (its observer clears the mark again
 * when a link arrives, e.g. the ClassLink redirect).
 */
class SwitchedLambda(val target: Any, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            else -> {
                (target as AuthActivity).hasHandledIntent = true
                DeepLinks.handleIncomingUri(first as Uri?)
            }
        }
    }
}
