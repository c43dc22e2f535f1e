package app.callbacks3

import android.content.Context
import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.auth.PurchaseRunnable
import app.prinetix.SessionManager
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import java.net.HttpURLConnection

/**
 * For kind 0, params is the access id, result is the access code and arg is a message. Other kinds
 * pass every argument to reloadHomeLayoutIfUpdated, and a value of the wrong type throws
 * ClassCastException.
 */
class RedeemBillingHandler(val kind: Int, val context: Context, val arg: Any?) :
    (Boolean, Any?, Any?, Any?) -> Any?  {
    override operator fun invoke(
        isSuccessful: Boolean,
        errorMessage: Any?,
        params: Any?,
        result: Any?
    ): Any? {
        return when(kind) {
            0 -> {
                // Both casts allow null. A null id or code reaches analytics as the text "null".
                val accessId = params as Int?
                val accessCode = result as String?
                val activity = context as RedeemPurchaseActivity
                activity.redeemPurchaseBinding.apply {
                    topLayout.visibility = View.GONE
                    if (isSuccessful) {
                        // Success is not shown here but only after premium status is requested.
                        // arg must be a non-null String or the cast throws.
                        SessionManager.requestPremiumStatus(
                            false,
                            PurchaseRunnable(
                                accessId = accessId, accessCode = accessCode,
                                activity = activity, message = arg as String
                            ), 3
                        )
                    } else {
                        val userId = activity.userId
                        // The failure event takes the pass provider from the activity's
                        // access-code details.
                        AnalyticsTracker.trackEvent(
                            AnalyticsEvents.redeemEvent(
                                isSuccessful = false,
                                eventMessage = accessId.toString(), eventCode = accessCode.toString(),
                                userId = userId, additionalMessage = arg as String?,
                                passProviderId = activity.accessCodeDetails.passProviderId,
                                passProviderName = activity.accessCodeDetails.passProvider?.passProviderName
                            )
                        )
                        activity.showRedeemError(null)
                    }
                }
                Unit
            }
            else -> LayoutContentRepository.reloadHomeLayoutIfUpdated(
                context, arg as db.k_2, isSuccessful,
                    errorMessage as HttpURLConnection, params as Boolean, result as String
                )
        }
    }
}
