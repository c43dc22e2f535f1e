/*
 * Provides a clickable text span that opens a support email. Kind 0 calls the
 * RedeemPurchaseActivity target. Other kinds use the AccountDeletionResultFragment's host
 * activity, and the click does nothing unless that activity is a BaseActivity.
 */
package app.callbacks3

import accountdeletion.AccountDeletionResultFragment
import android.text.style.ClickableSpan
import android.view.View
import com.quaredex.book.ui.activities.RedeemPurchaseActivity

class RedeemLinkSpan(val target: Any, val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when(kind) {
            0 -> (target as RedeemPurchaseActivity).sendSupportEmail()
            else -> {
                (target as AccountDeletionResultFragment).activity.let {
                    (it as? BaseActivity)?.sendSupportEmail()
                }
            }
        }
    }
}
