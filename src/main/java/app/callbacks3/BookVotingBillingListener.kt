/*
 * Handles Play Billing callbacks for the book voting screen. The product details response fills
 * the activity's skuDetailsMap, then reads it back to label the four vote buttons with prices and
 * attach a BookVotingClickListener to each. The purchases update consumes the first returned
 * purchase so the same vote product can be bought again.
 */
package app.callbacks3

import app.billing.PurchaseConsumeHandler
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetails
import com.quaredex.book.R
import com.quaredex.book.ui.activities.BookVotingActivity

class BookVotingBillingListener(private val activity: BookVotingActivity) : PurchasesUpdatedListener, SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        val responseCode = billingResult.responseCode
        // Response code 0 is the billing OK code; any other code, or a null list, shows the vote
        // error and reports the code without touching the buttons.
        if (responseCode != 0 || list == null) {
            activity.showVoteError()
            activity.getResponseMessage(billingResult.responseCode)
        } else {
            activity.getResponseMessage(responseCode)
            val skuDetailsList = list
            for (skuDetails in skuDetailsList) {
                // Entries are keyed by their product id, so a repeated id keeps the last one.
                activity.skuDetailsMap[skuDetails.sku] = skuDetails
            }
            // Buttons do not follow screen order: second is 3 votes (index 0), fourth 10 (1),
            // third 30 (2), first 75 (3). If a product id is missing from the map, price is null
            // and toString() puts the text "null" into the label.
            activity.bookVotingBinding.secondButton.setText(
                BookVotingActivity.joinWithSeparator(
                    activity.getString(R.string.book_voting_three_votes),
                    activity.skuDetailsMap["book.vote.3"]?.price
                        .toString()
                )
            )
            activity.bookVotingBinding.secondButton.setOnClickListener(BookVotingClickListener(activity, 0))
            activity.bookVotingBinding.fourthButton.setText(
                BookVotingActivity.joinWithSeparator(
                    activity.getString(R.string.book_voting_ten_votes),
                    activity.skuDetailsMap["book.vote.10"]?.price
                        .toString()
                )
            )
            activity.bookVotingBinding.fourthButton.setOnClickListener(BookVotingClickListener(activity, 1))
            activity.bookVotingBinding.thirdButton.setText(
                BookVotingActivity.joinWithSeparator(
                    activity.getString(R.string.book_voting_thirty_votes),
                    activity.skuDetailsMap["book.vote.30"]?.price
                        .toString()
                )
            )
            activity.bookVotingBinding.thirdButton.setOnClickListener(BookVotingClickListener(activity, 2))
            activity.bookVotingBinding.firstButton.setText(
                BookVotingActivity.joinWithSeparator(
                    activity.getString(R.string.book_voting_seventy_five_votes),
                    activity.skuDetailsMap["book.vote.75"]?.price
                        .toString()
                )
            )
            activity.bookVotingBinding.firstButton.setOnClickListener(BookVotingClickListener(activity, 3))
            if (!activity.voteInProgress) {
                activity.showVoteError()
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        activity.getResponseMessage(billingResult.responseCode)
        // The response code is reported first whatever it is; a null or empty list skips
        // consumption, and only the first purchase is consumed while later entries are ignored.
        val purchase = list?.firstOrNull()
        if (purchase != null) {
            val token = purchase.purchaseToken
            // A null token throws out of the billing callback instead of being skipped.
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            // Consumption finishes later in PurchaseConsumeHandler, which is given the activity
            // and this purchase.
            activity.billingClient.consumeAsync(
                consumeParams,
                PurchaseConsumeHandler(
                    8,
                    activity,
                    purchase
                )
            )
        }
    }
}
