/*
 * Handles clicks in the subscription upsell popup. The paying modes call RevenueCat's
 * Purchases.canMakePayments with a MultiCallback built from 10, the popup, and either the selected
 * product id or null.
 */
package app.ui.listeners2

import android.view.View
import app.lambdas.MultiCallback
import com.quaredex.book.ui.activities.mvvm.popups.SubscriptionUpsellPopup
import com.revenuecat.purchases.Purchases

// mode 0 closes the popup, mode 1 checks payments for the selected product, any other mode without a product.
class SubscriptionUpsellClickListener(val popup: SubscriptionUpsellPopup, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                popup.finish()
            }
            1 -> {
                val popupActivity = popup
                // The id is read at click time, so the last product selected is the one passed.
                val productId = popupActivity.selectedProductId
                val callback = MultiCallback(10, popupActivity, productId)
                Purchases.canMakePayments(popupActivity, callback = callback)
            }
            else -> {
                val popupActivity = popup
                val callback = MultiCallback(10, popupActivity, null)
                Purchases.canMakePayments(popupActivity, callback = callback)
            }
        }
    }
}
