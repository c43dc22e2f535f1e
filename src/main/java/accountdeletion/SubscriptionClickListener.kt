/*
 * Handles the subscription step's buttons by action code. 0 opens the subscription management
 * address in another app, and any other value replaces the screen with the deletion confirmation
 * step.
 */
package accountdeletion

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.popups.AccountDeletionPopup

class SubscriptionClickListener(private val fragment: AccountDeletionSubscriptionFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.apply {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, User.premiumSubscriptionManagementURL()))
                } catch(exception: ActivityNotFoundException) {
                    exception.message?.let { errorMessage ->
                        Log.e("BaseBillingActivity", errorMessage)
                    }
                }
            }
            else -> (fragment.context as AccountDeletionPopup).switchFragment(AccountDeletionConfirmationFragment(), true)
        }
    }
}
