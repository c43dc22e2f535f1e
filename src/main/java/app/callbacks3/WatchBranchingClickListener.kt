/*
 * Handles clicks in WatchBranchingActivity according to `kind`. Kind 0 goes back, and every other
 * kind asks RevenueCat whether payments are possible and passes the answer to a PurchaseCallback.
 * Kind 1 passes the activity's `upsellKey` to that callback, while every other kind passes null.
 * The clicked view is never read.
 */
package app.callbacks3

import android.view.View
import app.purchases.PurchaseCallback
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.revenuecat.purchases.Purchases

class WatchBranchingClickListener(
    @JvmField val activity: WatchBranchingActivity,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                // The check runs asynchronously, and the upsell key is read at click time rather
                // than when the listener is created.
                Purchases.canMakePayments(
                    activity,
                    callback = PurchaseCallback(
                        9, activity,
                        activity.upsellKey,
                    ),
                )
            }
            else -> {
                Purchases.canMakePayments(
                    activity,
                    callback = PurchaseCallback(
                        9, activity,
                        null,
                    ),
                )
            }
        }
    }
}
