package app.billing

import app.callbacks3.VoteRequestLambda
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.BookVotingActivity

/**
 * After a vote pack is consumed, its votes go to the chosen book as a paid vote ("book.vote.10"
 * casts 10). A failed consume casts nothing, so the store keeps the pack for a later try.
 */
class PurchaseConsumeHandler(
    private val kind: Int,
    private val activity: BookVotingActivity,
    private val purchase: Purchase,
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val voteCount = purchase.products.firstOrNull()?.substringAfterLast('.')?.toIntOrNull() ?: return
        User.firebaseRequestToken(
            callback = VoteRequestLambda(
                mapOf(
                    "userId" to User.uid,
                    "bookId" to activity.selectedSku,
                    "voteCount" to voteCount,
                    "voteType" to "paid"
                ),
                true,
                activity
            )
        )
    }
}
