/*
 * Turns an access-code lookup response into RedeemPurchaseActivity state and decides whether
 * redemption continues. It stores the parsed summary and the user id, and fills selectedStickerId
 * from the summary's passProviderId when no id is chosen yet. With a sticker id it shows the top
 * layout and requests a Firebase token, handing ActionHandler the access-code URL and a
 * RedeemResponseHandler; otherwise it hides the layout.
 */
package app.callbacks3

import app.config.Backend
import android.view.View
import app.json.JsonParser2
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.redemption.AccessCodeSummaryResponse
import com.quaredex.book.ui.activities.RedeemPurchaseActivity

class AccessCodeCallback(val kind: Int, val activity: RedeemPurchaseActivity,
                         val accessCode: String) : Function3<Boolean, String?, Int, Unit> {
    override fun invoke(success: Boolean, result: String?, responseCode: Int) {
        // On failure the summary is not overwritten, so the lines below read whatever value the
        // activity already held.
        if (success) activity.accessCodeSummary =
            (JsonParser2().fromJson(AccessCodeSummaryResponse::class.java, result) as AccessCodeSummaryResponse?)
        activity.userId = activity.accessCodeSummary?.id
        // An id that is already chosen takes priority over the provider id from the response.
        if (activity.selectedStickerId == null)
            activity.selectedStickerId = activity.accessCodeSummary?.passProviderId
        if (activity.selectedStickerId != null) {
            activity.redeemPurchaseBinding.topLayout.visibility = View.VISIBLE
            val accessCodeDetailsUrl = Backend.url("https://functions.app.example/revenue/accessCodes/$accessCode")
            val tokenCallback = RedeemResponseHandler(activity, 1)
            User.firebaseRequestToken(callback = ActionHandler(20, accessCodeDetailsUrl, tokenCallback))
        } else activity.redeemPurchaseBinding.topLayout.visibility = View.GONE
    }
}
