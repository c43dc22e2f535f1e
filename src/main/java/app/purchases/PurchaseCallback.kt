package app.purchases

import android.app.Activity
import android.content.Intent
import app.prinetix.AlertDialogs
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.R
import com.revenuecat.purchases.interfaces.Callback

/**
 * canMakePayments' answer for an upsell outside the read screen; [kind] 9 is the branching-video
 * screen. With billing the subscription screen opens (offering [sku] when given); without it the
 * billing-unavailable notice shows.
 */
class PurchaseCallback(val kind: Int, val activity: Activity, val sku: String?) : Callback<Boolean> {
    override fun onReceived(result: Boolean) {
        if (result) {
            val intent = Intent(activity, SubscriptionPurchaseActivity::class.java)
            sku?.let { intent.putExtra("process_sku", it) }
            intent.putExtra("upsell_origin", "video_details")
            activity.startActivity(intent)
        } else {
            AlertDialogs.createInfoDialog(
                activity,
                activity.getString(R.string.billing_unavailable_title_text),
                activity.getString(R.string.billing_unavailable_title_description),
                false
            ).show()
        }
    }
}
