/*
 * Handles the finished vote request. On success it logs a vote_complete analytics event and may
 * show BookVoteFragment. If the user has a uid, it also attaches a Firestore snapshot listener to
 * that user's userCoins document and removes it when the activity is destroyed. On failure it logs
 * the error and may show an error alert that can't be cancelled. In both cases it then dismisses
 * the progress dialog stored in the shared holder.
 */
package app.callbacks3

import app.analytics2.AnalyticsTracker
import com.quaredex.book.data.db.Event
import android.app.Dialog
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.BookVotingActivity
import app.analytics2.BooleanValue
import app.analytics2.IntValue
import app.analytics2.StringValue
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import app.ebook.BookVoteFragment
import app.prinetix.CoinsIssuedListener
import kotlin.jvm.internal.Ref

class VoteResultHandler(
    val dialogHolder: Ref.ObjectRef<Dialog?>,
    val votePayload: Map<*, *>,
    val activity: BookVotingActivity,
    val showDialog: Boolean,
    val voteType: VoteType
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The companion field is shared by every handler instance, so it tracks only the most recent
     * coins listener, whichever vote created it.
     */
    private companion object {
        private var coinsRegistration: ListenerRegistration? = null
    }

    /**
     * The arguments are cast to Fuel's Request, Response and Result. An outcome that is neither
     * success nor failure throws NoWhenBranchMatchedException.
     */
    override fun invoke(request: Any?, response: Any?, result: Any?) {
        val authBuilder = request as Request
        val http = response as Response
        // Arguments of any other type throw ClassCastException before any branch runs.
        val outcome = result as Result<*, *>

        val activity = activity

        if (outcome is Result.Success<*>) {
            val rawData = outcome.value as String?

            val isPaid = votePayload["voteType"] == "paid"
            // The payload's voteCount must be an Int, or this cast throws and nothing after it
            // runs.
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

            val currentUser = User
            if (!currentUser.uid.isNullOrEmpty()) {
                val firestore = FirebaseFirestore.getInstance()
                val docRef = firestore.collection("userCoins").document(currentUser.uid)
                // The previous registration is removed before a new one is added. After repeated
                // successful votes, only one listener stays attached through this field.
                coinsRegistration?.remove()
                val registration = docRef.addSnapshotListener(CoinsIssuedListener())
                coinsRegistration = registration
                // The observer captures this particular registration. On destroy it removes that
                // registration, and it clears the shared field only if the field still points to
                // it. That way a newer registration from a later vote is kept.
                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        registration.remove()
                        if (coinsRegistration === registration) coinsRegistration = null
                    }
                })
            }

        } else if (outcome is Result.Failure<*>) {
            val error = outcome.error as FuelError
            Log.e("Failure", "VOTE UPDATE FAIL -- $error")

            if (showDialog) {
                val dialogBuilder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.book_voting_error_dialog_title))

                val errorMessage = activity.getString(R.string.all_generic_error_description)
                dialogBuilder.setMessage(errorMessage)
                // Because the alert can't be cancelled, only the OK button closes it.
                dialogBuilder.setCancelable(false)

                dialogBuilder.setPositiveButton(R.string.all_ok) { dialog, _ -> dialog.dismiss() }
                dialogBuilder.show()
            }
        } else {
            throw NoWhenBranchMatchedException()
        }

        // Dismiss progress dialog
        val loadingDialog = dialogHolder.element
        // This runs after both branches. The element is null when VoteRequestLambda showed no
        // progress dialog, which happens when showProgress was false or the activity lacked window
        // focus.
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }


    }
}
