/*
 * Reports the result of a redeem attempt on RedeemPurchaseActivity, acting both as a RevenueCat
 * customer-info callback and as a ReaderEventListener. RedeemBillingHandler creates it after a
 * successful redeem and passes it to SessionManager.requestPremiumStatus. Its onError and
 * onReceived methods hide the top layout, then show the network error or the success screen. Every
 * method logs a redeem analytics event built from the stored access id and code. The listener
 * methods decide success from the user's premium pass or report failure, using provider details
 * that RedeemResponseHandler stored in the activity's accessCodeDetails.
 */
package app.callbacks3

import android.util.Log
import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.prinetix.ReaderEventListener
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class PurchaseCustomerInfoCallback(
    val activity: RedeemPurchaseActivity,
    val accessId: Int?, val accessCode: String?
) : ReceiveCustomerInfoCallback, ReaderEventListener {

    /**
     * Puts id and code first; RedeemBillingHandler builds the callback through this form.
     */
    constructor(accessId: Int?, accessCode: String?, activity: RedeemPurchaseActivity) :
        this(activity, accessId, accessCode)

    override fun onError(error: PurchasesError) {
        activity.redeemPurchaseBinding.topLayout.visibility = View.GONE
        Log.e("BaseBillingActivity", error.message)
        activity.showNetworkError()
        // The failure event puts the RevenueCat error code and message where the access id and
        // code go; the sticker and provider fields are null.
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.redeemEvent(
                false,
                error.code.toString(), error.message,
                activity.userId,
                null, null, null
            )
        )
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        activity.redeemPurchaseBinding.topLayout.visibility = View.GONE
        RedeemPurchaseActivity.showRedeemSuccess(activity)
        // A null accessId or accessCode is sent as the text "null", because Kotlin's toString on a
        // null receiver returns that string.
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.redeemEvent(
                true,
                accessId.toString(), accessCode.toString(),
                activity.userId,
                null, null, null
            )
        )
    }

    override fun onStart() {
        // Success counts only when User.hasPremiumPass() is true; safe calls turn a missing
        // premiumStatus or pass into null provider fields.
        if (User.hasPremiumPass()) {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.redeemEvent(
                    true,
                    accessId.toString(), accessCode.toString(),
                    activity.userId,
                    bookStickerId = null,
                    passProviderId = User.premiumStatus?.premiumPass?.passProviderId,
                    passProvider = User.premiumStatus?.premiumPass?.passProviderName
                )
            )
            // The event is logged before the success screen opens.
            RedeemPurchaseActivity.showRedeemSuccess(activity)
        } else {
            activity.showRedeemError(null)
        }
    }

    /**
     * Provider id and name come from activity.accessCodeDetails, filled by the access-code details
     * response.
     */
    override fun onStop() {
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.redeemEvent(
                false,
                accessId.toString(), accessCode.toString(),
                activity.userId,
                bookStickerId = null,
                passProviderId = activity.accessCodeDetails.passProviderId,
                passProvider = activity.accessCodeDetails.passProvider?.passProviderName
            )
        )
        activity.showRedeemError(null)
    }

    override fun onPause() {
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.redeemEvent(
                false,
                accessId.toString(), accessCode.toString(),
                activity.userId,
                bookStickerId = null,
                passProviderId = activity.accessCodeDetails.passProviderId,
                passProvider = activity.accessCodeDetails.passProvider?.passProviderName
            )
        )
        activity.showRedeemError(null)
    }

    override fun onResume() {
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.redeemEvent(
                false,
                accessId.toString(), accessCode.toString(),
                activity.userId,
                bookStickerId = null,
                passProviderId = activity.accessCodeDetails.passProviderId,
                passProvider = activity.accessCodeDetails.passProvider?.passProviderName
            )
        )
        // Logs the same failure event as onStop and onPause, but then opens the session-expired
        // dialog instead of the redeem error.
        activity.showDeviceSessionExpiredDialog()
    }
}
