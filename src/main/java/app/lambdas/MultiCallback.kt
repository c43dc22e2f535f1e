package app.lambdas

import android.content.Intent
import app.prinetix.AlertDialogs
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.popups.SubscriptionUpsellPopup
import com.revenuecat.purchases.interfaces.Callback

/**
 * Whether purchases can be made, for a screen that offers them. Kind 10 is the upsell popup: it
 * opens the purchase screen (with the chosen product, when there is one) or says billing is
 * unavailable.
 */
class MultiCallback(private val kind: Int, private val target: Any, private val productId: String?) : Callback<Boolean> {
    override fun onReceived(result: Boolean) {
        if (kind != 10) return
        val popup = target as SubscriptionUpsellPopup
        if (result) {
            val intent = Intent(popup, SubscriptionPurchaseActivity::class.java)
            productId?.let { intent.putExtra("process_sku", it) }
            intent.putExtra("upsell_origin", "subscription_upsell")
            popup.startActivity(intent)
            popup.finish()
        } else {
            AlertDialogs.createInfoDialog(
                popup,
                popup.getString(R.string.billing_unavailable_title_text),
                popup.getString(R.string.billing_unavailable_title_description),
                false
            ).show()
        }
    }
}
