package app.callbacks3

import app.analytics2.AnalyticsTracker
import com.quaredex.book.data.db.Event
import android.app.Dialog
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.BookVotingActivity
import app.analytics2.BooleanValue
import app.analytics2.IntValue
import app.analytics2.StringValue
import app.bridge2.AuthBuilder
import app.bridge2.HttpError
import app.bridge2.HttpResponse
import app.dialogs.AlertDialogBuilder
import app.ebook.BookVoteFragment
import app.errors.TimelineStateException
import app.prinetix.CoinsIssuedListener
import app.result.ResponseFailure
import app.result.ResponseResult
import app.result.ResponseSuccess
import text.scan.StringUtils
import kotlin.jvm.internal.Ref

class VoteResultHandler(
    val dialogHolder: Ref.ObjectRef<Dialog?>,
    val votePayload: Map<*, *>,
    val activity: BookVotingActivity,
    val showDialog: Boolean,
    val voteType: VoteType
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * The arguments are cast to AuthBuilder, HttpResponse and ResponseResult. An outcome that is
     * neither success nor failure throws TimelineStateException.
     */
    override fun invoke(request: Any?, response: Any?, result: Any?): Any {
        val authBuilder = request as AuthBuilder
        val http = response as HttpResponse
        val outcome = result as ResponseResult

        val activity = activity

        if (outcome is ResponseSuccess) {
            val rawData = outcome.value as String?

            val isPaid = votePayload["voteType"] == "paid"
            // The payload must hold an Int under voteCount, or this cast throws before the
            // analytics event is sent.
            val voteCount = votePayload["voteCount"] as Int

            AnalyticsTracker.trackEvent(Event(
                "vote_complete",
                mapOf(
                    "book_id" to StringValue(activity.selectedSku.toString()),
                    "isPaid" to BooleanValue(isPaid),
                    "vote_count" to IntValue(voteCount)
                )
            ))

            if (showDialog) {
                val dialogFragment = BookVoteFragment(voteType)
                dialogFragment.show(activity.supportFragmentManager, "")
            }

            val currentUser = User.INSTANCE
            // Coin updates are watched only for a user whose uid is not null or empty.
            if (!StringUtils.isNullOrEmpty(currentUser.uid)) {
                val firestore = FirebaseFirestore.getInstance()
                val docRef = firestore.a("userCoins").g(currentUser.uid)
                docRef.a(CoinsIssuedListener())
            }

        } else if (outcome is ResponseFailure) {
            val error = outcome.error as HttpError
            Log.e("Failure", "VOTE UPDATE FAIL -- $error")

            if (showDialog) {
                val dialogBuilder = AlertDialogBuilder(activity, 0)
                    .setTitle(activity.getString(R.string.book_voting_error_dialog_title))

                val errorMessage = activity.getString(R.string.all_generic_error_description)
                dialogBuilder.alert.message = errorMessage
                // The alert cannot be cancelled, so it closes only through its positive button.
                dialogBuilder.alert.isCancelable = false

                dialogBuilder.setPositiveButton(InitializeContinuation(1, activity))
                dialogBuilder.show()
            }
        } else {
            throw TimelineStateException(false)
        }

        // Dismiss progress dialog
        val loadingDialog = dialogHolder.element
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }

        return Unit
    }
}
