/*
 * Each listener is built with one fixed integer action and turns every click into one behaviour on
 * the book voting screen: buying a vote pack, leaving the screen, stepping the vote count down or
 * up within bounds, or submitting the vote. The count lives on the activity, so each step
 * refreshes the activity's labels and icons.
 */
package app.callbacks3

import android.view.View
import uibase.AppTheme
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.BookVotingActivity
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker

/** Click handler for the book voting screen; the action selects what a click does. */
class BookVotingClickListener(val activity: BookVotingActivity, val action: Int): View.OnClickListener {
    override fun onClick(it: View) {
        // Actions 0 to 3 each start the purchase flow for a different product id string, and any
        // value above 6 submits the vote; the setup passes 7 for the primary button.
        when (action){
            0 -> {
                activity.launchPurchaseFlow("book.vote.3")
            }
            1 -> {
                activity.launchPurchaseFlow("book.vote.10")
            }
            2 -> {
                activity.launchPurchaseFlow("book.vote.30")
            }
            3 -> {
                activity.launchPurchaseFlow("book.vote.75")
            }
            // if a user clicks the back icon in the toolbar
            4 -> {
                activity.finish()

            }
            // The count never drops below 1. At voteCount 1 a press changes nothing, and at 2 it
            // becomes 1 and the labels refresh.
            5 -> {
                // if the user clicks the "-" button
                if (activity.voteCount > 1) {
                    activity.voteCount--
                    activity.updateVotesLeft()
                    activity.updateVoteIcons(AppTheme.INCREMENT)
                }
            }
            // The ceiling is the user's available votes. With 3 available and voteCount 3, the
            // press is ignored; at 2 it becomes 3.
            6 -> {
                // if the user clicks the "+" button
                if (activity.voteCount < User.availableBookVotes()) {
                    activity.voteCount++
                    activity.updateVotesLeft()
                    activity.updateVoteIcons(AppTheme.DECREMENT)
                }
            }
            else -> {
                // The count is read once, so the analytics event and the request data carry the
                // same number.
                val voteType = activity.voteCount
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.voteStartEvent(
                        false,
                        voteType.toLong(),
                        activity.selectedSku.toString(),
                        User.availableBookVotes().toLong(),
                        !User.hasAvailableBookVotes()
                    )
                )

                // The vote is sent through a token request. VoteRequestLambda receives the user
                // id, selectedSku under the key bookId, the count and the "free" vote type, and is
                // told to show progress on this activity.
                User.firebaseRequestToken(
                    callback = VoteRequestLambda(
                        data =
                            mapOf(
                                "userId" to User.uid,
                                "bookId" to activity.selectedSku,
                                "voteCount" to voteType,
                                "voteType" to "free"
                            ),
                        showProgress = true,
                        host = activity
                    )
                )
            }
        }
    }

}
