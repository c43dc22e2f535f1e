/*
 * Receives the result of a Firebase sign-in started from the start screen. In mode 0, success is
 * reported to the AuthActivity along with whether the account is new. A failure closes the
 * progress dialog and shows an error dialog, and an address already tied to another provider is
 * also logged to analytics. Other modes pass the task on unchanged to the fragment's own Firebase
 * listener.
 */
package app.auth.ui

import android.util.Log
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider
import app.prinetix.AlertDialogs
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment

class StartAuthCompleteListener(
    fragment: StartAuthFragment,
    private val mode: Int
) :
    OnCompleteListener<AuthResult> {
    private val fragment: StartAuthFragment

    /**
     * Mode 0 is a sign-in's result; any other mode (the link) hands its result to mode 0.
     */
    override fun onComplete(task: Task<AuthResult>) {
        when (mode) {
            THIRD_PARTY_SIGN_IN -> {
                if (task.isSuccessful) {
                    val result: AuthResult? = task.result
                    // A missing result or missing extra user info counts as a returning user, so
                    // false is passed instead of failing.
                    val newUser: Boolean = result?.additionalUserInfo?.isNewUser ?: false
                    (fragment.onAuthenticateCallback as AuthActivity).handleSignedInUser(
                        newUser,
                        false,
                    )
                }
                else {

                    (fragment.onAuthenticateCallback as AuthActivity)
                        .dismissAuthDialog()

                    // On failure the progress dialog is closed before anything else, and the
                    // exception is attached to the warning log.
                    Log.w(
                        "StartAuthFragment",
                        "Third Party Login:" + " onComplete:" + "failure",
                        task.exception)

                    val errMsg: String
                    // A collision exception, raised when the email already belongs to an account
                    // with another sign-in method, gets a prompt to use that method; every other
                    // failure gets the default message.
                    errMsg = if (task.exception is FirebaseAuthUserCollisionException) {
                        // Display an alert when the e-mail address exists with another provider
                        fragment.getString(R.string.login_fail_wrong_provider_use_email_prompt)
                    } else {
                        fragment.getString(R.string.error_log_in_fail_default)
                    }

                    val fragmentActivity = fragment
                        .activity

                    // A fragment no longer attached to an activity has nothing to host the dialog,
                    // so the message is skipped but the analytics below still run.
                    if (fragmentActivity != null) {

                        val dialog =
                            AlertDialogs.createInfoDialog(
                                fragmentActivity,
                                fragment.getString(R.string.all_generic_error_title),
                                errMsg,
                                true,
                            )

                        dialog.show()
                    }

                    if (task.exception is FirebaseAuthUserCollisionException) {

                        val ex: FirebaseAuthUserCollisionException = task.exception as FirebaseAuthUserCollisionException
                        // Only collisions are tracked, as an account mismatch from the Firebase
                        // provider with Firebase's error code and message and no email.
                        AnalyticsTracker.trackEvent(
                            event = AnalyticsEvents.loginErrorEvent(
                                type = ErrorCode.ACCOUNT_MISMATCH,
                                source = LoginProvider.FIREBASE,
                                errorCode = ex.errorCode,
                                errorMessage = ex.message,
                                accountEmail = null,
                            )
                        )
                    }
                }
                return
            }
            // An anonymous user's Google link ends like a sign-in.
            else -> fragment.firebaseAuthListener.onComplete(task)
        }
    }

    companion object {
        private val THIRD_PARTY_SIGN_IN = 0
    }

    init {
        this.fragment = fragment
    }
}
