/*
 * Provides a four-argument function object whose kind selects its job. Kind 0 handles the outcome
 * of a redeem request on RedeemPurchaseActivity. Any other kind passes its arguments on to
 * LayoutContentRepository.reloadHomeLayoutIfUpdated. The untyped parameters are cast differently
 * per kind, so callers must pass values that match the kind.
 */
package app.callbacks3

import android.content.Context
import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.prinetix.SessionManager
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import java.net.HttpURLConnection

class RedeemBillingHandler(val kind: Int, val context: Context, val arg: Any?) :
    (Boolean, Any?, Any?, Any?) -> Any?  {
    override operator fun invoke(
        isSuccessful: Boolean,
        errorMessage: Any?,
        params: Any?,
        result: Any?
    ): Any? {
        // For other kinds, arg is cast to an optional callback, errorMessage to HttpURLConnection,
        // params to Boolean and result to String; those last three casts are non-null, so a null
        // there throws.
        return when(kind) {
            0 -> {
                // For kind 0, params holds the access id and result the access code, and context
                // must be a RedeemPurchaseActivity or the cast throws.
                val accessId = params as Int?
                val accessCode = result as String?
                val activity = context as RedeemPurchaseActivity
                activity.redeemPurchaseBinding.apply {
                    topLayout.visibility = View.GONE
                    // The premium status callback, not this branch, later decides whether success
                    // or an error is shown.
                    if (isSuccessful) {
                        // Success is not shown here but only after premium status is requested.
                        SessionManager.requestPremiumStatus(
                            false,
                            PurchaseCustomerInfoCallback(accessId, accessCode, activity)
                        )
                    } else {
                        val userId = activity.userId
                        // On failure, arg is cast to String and sent as the book sticker id, along
                        // with provider details from accessCodeDetails.
                        AnalyticsTracker.trackEvent(
                            AnalyticsEvents.redeemEvent(
                                false,
                                accessId.toString(), accessCode.toString(),
                                userId, arg as String?,
                                activity.accessCodeDetails.passProviderId,
                                activity.accessCodeDetails.passProvider?.passProviderName
                            )
                        )
                        activity.showRedeemError(null)
                    }
                }
                // Kind 0 returns Unit; other kinds return whatever the layout reload returns.
                Unit
            }
            else -> LayoutContentRepository.reloadHomeLayoutIfUpdated(
                context, arg as (() -> Unit)?, isSuccessful,
                    errorMessage as HttpURLConnection, params as Boolean, result as String
                )
        }
    }
}
