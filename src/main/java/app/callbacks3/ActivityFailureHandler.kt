/*
 * Routes a Play services task failure to one of eight screen-specific reactions, chosen by the
 * case id given at construction. The target is held untyped and cast only when onFailure runs, so
 * a wrong pairing fails when the failure arrives, not when the listener is built. Reactions
 * include dismissing a dialog and showing a generic error, a toast, moving a popup into its error
 * state, logging an analytics event, and passing the exception into a TaskCompletionSource so a
 * task waiting on it fails too. Nothing is kept between calls; each failure reads the target
 * again.
 */
package app.callbacks3

import android.util.Log
import android.widget.Toast
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider
import app.ebook.OnboardingCompletedFragment
import app.prinetix.AlertDialogs
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup
import com.quaredex.book.ui.fragments.SettingsFragment
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment

/**
 * caseId picks both the branch and the type target is cast to, so each id must be paired with a
 * matching target or the cast throws ClassCastException. Ids outside 0..7 fall to the else branch
 * and need a two-argument function target (the soundscape download's failure is the repository's own
 * listener).
 */
class ActivityFailureHandler(private val target: Any, private val caseId: Int) : OnFailureListener {
    override fun onFailure(error: Exception) {
        when (caseId) {
            0 -> {
                val activity = target as AuthActivity
                // The auth dialog is dismissed before the generic error dialog is built and shown.
                activity.dismissAuthDialog()
                AlertDialogs.createInfoDialog(
                    activity,
                    activity.getString(R.string.all_generic_error_title),
                    activity.getString(R.string.all_generic_error_description),
                    true
                ).show()
            }
            1 -> {
                val activity = target as ReadActivity
                Toast.makeText(
                    activity,
                    activity.getString(R.string.all_generic_error_description),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            2 -> {
                val popup = target as DynamicLinkPopup
                // The message may be null; calling toString() on a null String? gives the text
                // "null", so the event is still logged.
                popup.logDynamicLinkEvent(error.message.toString(), false)
                popup.showErrorState()
            }
            3 -> {
                val popup = target as ReviewRequestPopup
                // The popup's failure handling runs before the popup is finished.
                popup.handleReviewFailure()
                popup.finish()
            }
            4 -> {
                // After logging, this moves on to the main screen only when the fragment is
                // attached to a PostLoginOnboardingActivity; a detached fragment or any other host
                // does nothing more.
                Log.e("Firebase Grace Period Error", error.toString())
                (target as OnboardingCompletedFragment).activity?.let {
                    if (it is PostLoginOnboardingActivity) {
                        it.openMainActivity()
                    }
                }
            }
            // The as? cast gives null when the fragment is detached or hosted outside
            // MainActivity, and the failure is then dropped with no message.
            5 -> {
                ((target as SettingsFragment).activity as? MainActivity)?.handleRequestFailure()
            }
            // The fragment's callback is cast straight to AuthActivity, so a fragment hosted
            // elsewhere throws here before the login error event is built and sent.
            6 -> {
                ((target as StartAuthFragment).onAuthenticateCallback as AuthActivity).dismissAuthDialog()
                val logEvent = AnalyticsEvents.loginErrorEvent(
                    ErrorCode.UNKNOWN_ERROR,
                    LoginProvider.APPLE,
                    error.toString(),
                    error.message,
                    "Apple Login Error"
                )
                AnalyticsTracker.trackEvent(logEvent)
            }
            // This fails the task made by this source, so its continuations get this error;
            // TaskCompletionSource.setException throws IllegalStateException if that task has
            // already completed.
            7 -> {
                (target as TaskCompletionSource<Any?>).setException(error)
            }
            else -> {
                (target as (Any?, Any?) -> Any?)(null, null)
            }
        }
    }
}
