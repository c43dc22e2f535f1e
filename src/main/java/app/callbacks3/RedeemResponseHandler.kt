/*
 * Parses server responses for the redeem screen and fills its bottom panel with a premium-pass
 * summary. Kind 0 reads a book sticker response into activity.bookSticker. Any other kind reads
 * access-code details into activity.accessCodeDetails, which PurchaseCustomerInfoCallback and
 * RedeemBillingHandler later read for analytics. Both paths first hide the top layout. On success
 * they replace the middle layout and secondary button with the bottom layout, showing the provider
 * name and an expiration date. On failure they log the response and hide the bottom layout.
 */
package app.callbacks3

import android.view.View
import com.quaredex.book.R
import com.quaredex.book.data.db.redemption.AccessCodeDetailsResponse
import com.quaredex.book.data.db.redemption.BookStickerResponse
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import android.util.Log
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RedeemResponseHandler(val activity: RedeemPurchaseActivity, val kind: Int) :
    (Boolean, String, Int) -> Unit {
    override fun invoke(
        isSuccessful: Boolean,
        response: String,
        errorCode: Int
    ) {
        when (kind) {
            0 -> {
                activity.redeemPurchaseBinding.apply {
                    topLayout.visibility = View.GONE
                    if (isSuccessful) {
                        // Gson parses the whole response; JSON that does not match
                        // BookStickerResponse throws here.
                        activity.bookSticker = Gson().fromJson(
                            response,
                            BookStickerResponse::class.java
                        )
                        activity.bookSticker?.apply {
                            // A sticker with neither a provider id nor a user id counts as empty:
                            // it is cleared and the layouts are left as they are.
                            if (passProviderId == null && userId == null) {
                                activity.bookSticker = null
                            } else {
                                middleLayout.visibility = View.INVISIBLE
                                secondaryButton.visibility = View.GONE
                                bottomLayout.visibility = View.VISIBLE
                                subtitleView.text = passProvider.passProviderName ?: ""
                                // Expiration is now plus passDurationDays; a duration of 30 shows
                                // the date 30 days ahead, and a null duration shows today.
                                val expirationDate = Calendar.getInstance()
                                expirationDate.time = Date()
                                expirationDate.add(
                                    Calendar.DAY_OF_MONTH,
                                    passProvider.passDurationDays ?: 0
                                )
                                // Prints the full month name, a two-digit day and a four-digit
                                // year, in the device's default locale.
                                val dateString = SimpleDateFormat("MMMM dd, yyyy").format(expirationDate.time!!)
                                titleView.text = activity.getString(
                                    R.string.redeem_premium_pass_expiration_details,
                                    dateString
                                )
                            }
                        }
                    } else {
                        Log.e("BaseBillingActivity", "Book Sticker Summary Error " + response)
                        // Hiding the bottom layout on error keeps an earlier summary from staying
                        // visible.
                        bottomLayout.visibility = View.GONE
                    }
                }
            }
            else -> {
                activity.redeemPurchaseBinding.apply {
                    topLayout.visibility = View.GONE
                    if (isSuccessful) {
                        // Unlike the sticker branch, there is no emptiness check, so any parsed
                        // response is shown.
                        activity.accessCodeDetails = Gson().fromJson(
                            response,
                            AccessCodeDetailsResponse::class.java
                        )
                        // This follows the sticker layout, but safe calls on passProvider give an
                        // empty subtitle and today's date when the provider is missing.
                        activity.accessCodeDetails.apply {
                            middleLayout.visibility = View.INVISIBLE
                            secondaryButton.visibility = View.GONE
                            bottomLayout.visibility = View.VISIBLE
                            subtitleView.text = passProvider?.passProviderName ?: ""
                            val expirationDate = Calendar.getInstance()
                            expirationDate.time = Date()
                            expirationDate.add(Calendar.DAY_OF_MONTH, passProvider?.passDurationDays ?: 0)
                            val dateString = SimpleDateFormat("MMMM dd, yyyy").format(expirationDate.time!!)
                            titleView.text = activity.getString(
                                R.string.redeem_premium_pass_expiration_details,
                                dateString
                            )
                        }
                    } else {
                        Log.e("BaseBillingActivity", "Premium Pass Details Error " + response)
                        bottomLayout.visibility = View.GONE
                    }
                }
            }
        }
    }
}
