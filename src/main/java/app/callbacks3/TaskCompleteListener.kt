package app.callbacks3

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.ebook.EditClassroomFragment
import app.prinetix.SessionManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.activities.SubscriptionManageActivity
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup

/**
 * Completion of a task, by kind: 0 a student's sign-in with the class code's custom token (signed
 * in: the main screen in a fresh task; failed: the network error), 2 the review popup's review-flow request (kept for the rate
 * button; a failure goes to the popup's failure path), 3 the classroom-name write (the dialog
 * closes once it is saved, and the management screen shows the name the premium status then reports).
 */
class TaskCompleteListener(private val target: Any, private val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val activity = target as StudentCodeLoginActivity
                if (task.isSuccessful) {
                    activity.startActivity(Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    activity.finish()
                } else {
                    activity.showNetworkError()
                }
            }
            2 -> {
                val popup = target as ReviewRequestPopup
                if (task.isSuccessful) {
                    popup.reviewRequester = task.result as ReviewInfo
                } else {
                    ActivityFailureHandler(popup, 3).onFailure(task.exception ?: Exception("review flow"))
                }
            }
            else -> {
                val fragment = target as EditClassroomFragment
                fragment.editClassroomBinding.progressBar.visibility = View.GONE
                // The management screen's title and the stored name come from the premium status,
                // which carries the saved name once it is asked again.
                val manage = fragment.activity as? SubscriptionManageActivity
                if (task.isSuccessful && manage != null) SessionManager.requestPremiumStatus(false) { manage.checkClassroomName() }
                if (task.isSuccessful) fragment.dismiss()
                else fragment.context?.let {
                    Toast.makeText(it, task.exception?.localizedMessage ?: "Could not save the classroom name", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
