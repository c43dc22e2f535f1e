/*
 * Drives the book voting screen through the activity's binding, in one of two modes chosen by the
 * constructor integer: 0 runs the first setup, and any other value refreshes the frames after a
 * vote attempt. Setup reads three intent extras into activity fields, attaches
 * BookVotingClickListener instances with their action numbers to the buttons, loads the cover
 * image twice through Picasso and logs an opening event. The refresh mode reads the activity's
 * voteInProgress flag, so that flag must be current before this runs.
 */
package app.callbacks3

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.BookVotingActivity
import com.squareup.picasso.Picasso
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import app.units.LengthUnitParser

/** Sets up the book voting screen (0) or updates it after voting (else). */
class BookVotingSetup(val activity: BookVotingActivity, val i: Int) : () -> Unit {
    override fun invoke() {
        when (i){
            0 -> {
                // Make sure the Picasso singleton exists before loading images
                Picasso.get()
                // Setup starts on the third frame. The first frame is hidden here and is only
                // shown again by the refresh branch.
                activity.bookVotingBinding.firstFrame.visibility = View.GONE
                activity.bookVotingBinding.thirdFrame.visibility = View.VISIBLE
                // only show the plan card if the user has votes left
                if (User.hasAvailableBookVotes()) {
                    activity.bookVotingBinding.planCard.root.visibility = View.VISIBLE
                } else {
                    activity.bookVotingBinding.planCard.root.visibility = View.GONE
                }

                // The extras land in fields named differently from their keys: BOOK_UID goes to
                // selectedSku, BOOK_COVER_URL to bookId and BOOK_TITLE to userId. Later code uses
                // bookId as the image address and userId as the displayed title.
                activity.selectedSku = activity.intent.getStringExtra("BOOK_UID")
                activity.bookId = activity.intent.getStringExtra("BOOK_COVER_URL")
                activity.userId = activity.intent.getStringExtra("BOOK_TITLE")

                val myContent = activity.userId
                activity.bookVotingBinding.priceCard.title.text =
                    activity.getString(R.string.book_voting_title_text, myContent)

                // Action 4 finishes the activity.
                activity.bookVotingBinding.priceCard.toolbar.setOnClickListener(BookVotingClickListener(activity, 4))

                // hide the vote for a book option for students
                if (User.isStudent()) {
                    // This runs after the frame was made visible above, so students end up with
                    // the third frame hidden.
                    activity.bookVotingBinding.thirdFrame.visibility = View.GONE
                }

                if (User.hasAvailableBookVotes()) {
                    activity.bookVotingBinding.subtitleText.text =
                        activity.getString(R.string.book_voting_user_votes_context_has_available_votes_text)
                    // updateVotesLeft is only called here when the user has votes.
                    activity.updateVotesLeft()
                } else {
                    activity.bookVotingBinding.subtitleText.text =
                        activity.getString(R.string.book_voting_user_votes_context_has_no_votes_text)
                }

                // backButton gets action 5, which lowers the count, and closeButton gets action 6,
                // which raises it.
                activity.bookVotingBinding.backButton.setOnClickListener(BookVotingClickListener(activity, 5))
                activity.bookVotingBinding.closeButton.setOnClickListener(BookVotingClickListener(activity, 6))

                // Action 7 falls into the listener's else branch, which submits the vote.
                activity.bookVotingBinding.primaryButton.setOnClickListener(BookVotingClickListener(activity, 7))

                // LOAD IMAGE ///////////////////
                var imgfile = activity.bookId
                // Both image loads are skipped for a null or empty bookId.
                if (imgfile != null && imgfile.isNotEmpty()) {
                    val title = activity.bookVotingBinding.planCard.placeholderText
                    title.setText(activity.userId)
                    (title.background as GradientDrawable?)?.cornerRadius = 500f

                    val circle_coverart = activity.bookVotingBinding.planCard.coverImage

                    // Clipping to the outline, together with the large corner radius set on the
                    // background, lets the background shape cut the image; a null background skips
                    // the radius.
                    circle_coverart.clipToOutline = true
                    (circle_coverart.background as GradientDrawable?)?.cornerRadius = 500f

                    Picasso.get()
                        .load(imgfile)
                        .resize(200, 200)
                        .centerCrop(0x11)
                        .into(circle_coverart, LengthUnitParser())
                }

                // LOAD OVERLAY IMG

                if (imgfile != null && imgfile.isNotEmpty()) {
                    // The target is stored in the view's tag so that something holds it while
                    // Picasso loads, because Picasso keeps Targets only weakly.
                    val target = BookImageTarget(activity, 0)
                    activity.bookVotingBinding.iconView.tag = target

                    // This uses the same Picasso singleton as above.
                    // Placeholder and error both show R.drawable.empty, so a failed load looks the
                    // same as no image.
                    Picasso.get()
                        .load(imgfile)
                        .noFade()
                        // Picasso refuses centerCrop without a target size (a Target has no view to fit).
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.empty)
                        .error(R.drawable.empty)
                        .into(target)
                }

                // selectedSku.toString() turns a missing extra into the text "null" rather than
                // failing.
                AnalyticsTracker.trackEvent(
                    Event(
                        "vote_select_open",
                        mapOf(
                            "origin" to StringValue("voting_campaign"),
                            "book_id" to StringValue(
                                activity.selectedSku
                                    .toString()
                            )
                        )
                    )
                )
            }
            else -> {
                // Without votes and no vote in progress, go back to the first frame
                if (!User.hasAvailableBookVotes() && !activity.voteInProgress) {
                    // When no votes are left and no vote is running, the first frame is shown and
                    // the plan card is hidden.
                    activity.bookVotingBinding.firstFrame.visibility = View.VISIBLE
                    activity.bookVotingBinding.thirdFrame.visibility = View.GONE
                    activity.bookVotingBinding.planCard.root.visibility = View.GONE
                }
                // With no vote running, the third frame is hidden and the error is shown, whether
                // or not votes remain. While a vote is running, this branch changes nothing.
                if (!activity.voteInProgress) {
                    activity.bookVotingBinding.thirdFrame.visibility = View.GONE
                    activity.showVoteError()
                }
            }
        }
    }
}
