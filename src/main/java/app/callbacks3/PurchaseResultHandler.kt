/*
 * Handles a redeem result for RedeemPurchaseActivity in one of two modes. Mode 0 hides the top
 * layout first. On success it asks SessionManager for premium status; on failure it logs a redeem
 * event with provider data from accessCodeDetails and shows the error. Any other mode keeps the
 * layout visible on success and fetches RevenueCat customer info. On failure it hides the layout,
 * shows the error and logs the event without provider data.
 */
package app.callbacks3

import android.util.Log
import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.prinetix.SessionManager
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import com.revenuecat.purchases.Purchases

class PurchaseResultHandler(val activity: RedeemPurchaseActivity,
                            val mode: Int) : Function4<Boolean, String?, Int?, String?, Unit> {
    override fun invoke(
        nativeSuccess: Boolean, nativeStatus: String?, responseCode: Int?, passId: String?
    ) {
        when (mode) {
            0 -> {
                activity.redeemPurchaseBinding.topLayout.visibility = View.GONE
                if (nativeSuccess) SessionManager.requestPremiumStatus(
                    listener = PurchaseCustomerInfoCallback(
                        responseCode, passId, activity
                    )
                )
                else {
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.redeemEvent(
                            false, responseCode.toString(), passId.toString(),
                            activity.userId, null, activity.accessCodeDetails.passProviderId,
                            activity.accessCodeDetails.passProvider?.passProviderName))
                    activity.showRedeemError(responseCode)
                    Log.e("BaseBillingActivity", "Premium Pass Retrieval Error")
                }
            }

            else -> {
                if (nativeSuccess) {
                    // Invalidating the cache first makes getCustomerInfo fetch fresh data, not a
                    // cached copy that could predate the redemption.
                    Purchases.sharedInstance.invalidateCustomerInfoCache()
                    Purchases.sharedInstance.getCustomerInfo(
                        PurchaseCustomerInfoCallback(
                            activity, responseCode, passId
                        )
                    )
                } else {
                    activity.redeemPurchaseBinding.topLayout.visibility = View.GONE
                    activity.showRedeemError(responseCode)
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.redeemEvent(
                            false, responseCode.toString(), passId.toString(),
                            activity.userId, null, null, null))
                }
            }
        }
    }
}
