package connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.BookVotingActivity

/**
 * Once the store connects, asks it for the four vote packs; the voting screen's billing listener
 * labels the buttons from the answer. Without a store, a user with no free votes left can't vote
 * at all, so the screen shows its vote error (the "no votes, no billing" frame); one with votes
 * votes as usual.
 */
class BillingConnectionListener(private val activity: BookVotingActivity, private val kind: Int) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Without a store this answer comes inside startConnection, before the screen's views
            // exist, so the error waits for the main thread's next turn.
            if (!User.hasAvailableBookVotes()) android.os.Handler(android.os.Looper.getMainLooper()).post { activity.showVoteError() }
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(listOf("book.vote.3", "book.vote.10", "book.vote.30", "book.vote.75"))
            .build()
        activity.billingClient.querySkuDetailsAsync(params, activity.purchaseListener)
    }

    override fun onBillingServiceDisconnected() {
    }
}
