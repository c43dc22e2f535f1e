package app.callbacks4

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.ebook.OnboardingGracePeriodFragment
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.interfaces.Callback

/**
 * RevenueCat's canMakePayments answer, by [kind] (the callers pass it). Kind 29, the grace-period
 * step's subscribe button (target the OnboardingGracePeriodFragment): as on the library screen, the
 * purchase screen when billing works, else a notice.
 */
class CallbackWrapper(val target: Any?, val kind: Int) : Callback<Boolean> {
    override fun onReceived(result: Boolean) {
        when (kind) {
            29 -> {
                val fragment = target as OnboardingGracePeriodFragment
                val context = fragment.context ?: return
                if (result) {
                    context.startActivity(Intent(context, SubscriptionPurchaseActivity::class.java)
                        .putExtra("upsell_origin", fragment.screenName))
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(R.string.billing_unavailable_title_text)
                        .setMessage(R.string.billing_unavailable_title_description)
                        .setPositiveButton(R.string.all_ok, null)
                        .show()
                }
            }
        }
    }
}
