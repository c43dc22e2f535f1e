package listeners

import android.view.View
import app.callbacks3.PurchaseResultHandler
import app.config.Backend
import com.github.kittinunf.fuel.Fuel
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import org.json.JSONObject

/**
 * The redeem screen's continue button (kind 1): redeems the book sticker, or else the access code,
 * for the signed-in user with their ID token. The answer goes to PurchaseResultHandler mode 0:
 * success asks for the premium status; a refusal shows the error its errorCode names.
 */
class PurchaseClickListener(
    private val activity: RedeemPurchaseActivity,
    private val bookStickerId: String?,
    private val accessCode: String?,
    private val passProviderId: String?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 1) return
        val url = when {
            bookStickerId != null -> Backend.url("https://redeem-api.example/premiumPass/bookStickers?id=$bookStickerId")
            !accessCode.isNullOrBlank() -> Backend.url("https://redeem-api.example/revenue/accessCodes/$accessCode")
            else -> return
        }
        activity.redeemPurchaseBinding.topLayout.visibility = View.VISIBLE
        User.firebaseRequestToken { token ->
            Fuel.post(url).header("Authorization", "Bearer $token").responseString { _, response, result ->
                val body = result.component1() ?: String(response.data)
                val errorCode = runCatching { JSONObject(body).optInt("errorCode") }.getOrNull()
                activity.runOnUiThread {
                    PurchaseResultHandler(activity, 0)
                        .invoke(response.statusCode / 100 == 2, body, errorCode, passProviderId)
                }
            }
        }
    }
}
