package app.auth.ui

import android.util.Log
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider
import app.auth.request.AccountExistsException
import app.auth.result.SignInResult
import app.prinetix.AlertDialogs
import app.util.CloseableUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment

internal class StartAuthCompleteListener(
    fragment: StartAuthFragment,
    private val mode: Int
) :
    OnCompleteListener<Any?> {
    private val fragment: StartAuthFragment

    /**
     * Only mode 0 is handled as a sign-in result.
     */
    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            THIRD_PARTY_SIGN_IN -> {
                if (task.isSuccessful) {
                    // newUser falls back to false when the result or its user info is missing.
                    val result: SignInResult? = task.result as SignInResult?
                    val newUser: Boolean = result?.userInfo?.newUser ?: false
                    CloseableUtils.onAuthResult(
                        fragment.onAuthenticateCallback,
                        newUser,
                    )
                }
                else {

                    (fragment.onAuthenticateCallback as AuthActivity)
                        .dismissAuthDialog()

                    Log.w(
                        "StartAuthFragment",
                        "Third Party Login:" + " onComplete:" + "failure",
                        task.exception)

                    val errMsg: String
                    // An account that already exists with another provider gets a specific prompt;
                    // every other failure gets the default message.
                    errMsg = if (task.exception is AccountExistsException) {
                        // Display an alert when the e-mail address exists with another provider
                        fragment.getString(R.string.login_fail_wrong_provider_use_email_prompt)
                    } else {
                        fragment.getString(R.string.error_log_in_fail_default)
                    }

                    val fragmentActivity = fragment
                        .activity

                    // The alert is skipped when the fragment is detached, though analytics below
                    // still runs.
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

                    // Only the account-exists case is tracked with its email and message; other
                    // failures are only logged.
                    if (task.exception is AccountExistsException) {

                        val ex: AccountExistsException = task.exception as AccountExistsException
                        AnalyticsTracker.trackEvent(
                            event = AnalyticsEvents.loginErrorEvent(
                                code = ErrorCode.ACCOUNT_MISMATCH,
                                provider = LoginProvider.FIREBASE,
                                email = ex.email,
                                details = ex.message,
                                username = null,
                            )
                        )
                    }
                }
                return
            }
            else -> {
                val connectState = fragment.firebaseAuthListener
            }
        }
    }

    companion object {
        private val THIRD_PARTY_SIGN_IN = 0
    }

    init {
        this.fragment = fragment
    }
}
