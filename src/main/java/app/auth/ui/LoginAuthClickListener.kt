/*
 * Handles the taps on the email login screen, with the constructor's mode choosing the action.
 * Mode 0 checks the typed email and password and then starts a Firebase email sign-in. Mode 1
 * opens the password reset popup over a blurred snapshot of the screen. Any other mode asks the
 * host activity to send a support email. Each action first hides the keyboard when the fragment's
 * context is an AuthActivity, and the sign-in result is handled by a TaskCompleteHandler rather
 * than here.
 */
package app.auth.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider
import app.blur.BlurOverlay
import app.callbacks3.BaseActivity
import app.callbacks3.TaskCompleteHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.mvvm.PasswordResetPopup
import com.quaredex.book.ui.fragments.mvvm.auth.LoginAuthFragment
import java.util.regex.Pattern

internal class LoginAuthClickListener(
    fragment: LoginAuthFragment,
    private val view: View,
    private val mode: Int
) : View.OnClickListener {
    private val fragment: LoginAuthFragment
    override fun onClick(_ignored: View) {
        when (mode) {
            LOGIN_CLICKED -> {
                val context = fragment.context
                // The nullable type test also passes for a null context, and the safe call then
                // does nothing, so a detached fragment just skips the keyboard step.
                if (context is AuthActivity?) {
                    (context as AuthActivity?)?.hideKeyboard(view)
                }
                val fragBinding = fragment.loginAuthBinding
                val email: String =
                    fragBinding.etlvAuthLoginEmail.editTextLabeledViewBinding.editText.text.toString()
                val password: String =
                    fragBinding.etlvAuthLoginPassword.editTextLabeledViewBinding.editText.text.toString()
                // All checks run even after one fails, so an empty email and an empty password
                // both show their errors and log their events from one tap; sign-in starts only if
                // no check cleared this flag.
                var valid: Boolean = true
                // email can't be empty and needs a partial regex check
                if (email.isEmpty()) {
                    fragment.showEmailError(fragment.getString(R.string.auth_error_invalid_email))
                    // The empty case logs no email, while the pattern failure below logs what was
                    // typed.
                    LoginAuthFragment.logLoginError(
                        error = ErrorCode.EMAIL_INVALID,
                        source = LoginProvider.NFX,
                        code = null,
                        message = null,
                        email = null
                    )
                    valid = false
                } else {
                    val emailPattern: Pattern = Pattern.compile("^(.*)(@).+\\..{2,}")
                    if (!emailPattern.matcher(email).matches()) {
                        fragment.showEmailError(fragment.getString(R.string.auth_error_invalid_email))
                        LoginAuthFragment.logLoginError(
                        error = ErrorCode.EMAIL_INVALID,
                        source = LoginProvider.NFX,
                        code = null,
                        message = null,
                        email = email
                    )
                        valid = false
                    }
                }
                if (password.isEmpty()) {
                    fragment.showPasswordError(fragment.getString(R.string.auth_error_password_required))
                    LoginAuthFragment.logLoginError(
                        error = ErrorCode.PW_MISSING,
                        source = LoginProvider.NFX,
                        code = null,
                        message = null,
                        email = email
                    )
                    valid = false
                }
                // The authenticating dialog is shown before the Firebase request starts; the
                // result goes to a TaskCompleteHandler given the email and fragment, cast
                // unchecked to the AuthResult listener type.
                if (valid) {
                    (fragment.authCallback as AuthActivity).showAuthenticatingDialog()
                    FirebaseAuth
                        .getInstance()
                        .signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(
                            @Suppress("UNCHECKED_CAST")
                            (TaskCompleteHandler(4, email, fragment) as OnCompleteListener<AuthResult>),
                        )
                }
            }
            DISPLAY_PASSWORD_RESET -> {
                val context = fragment.context
                if (context is AuthActivity?) {
                    (context as AuthActivity?)?.hideKeyboard(view)
                }
                // blurActive stops a second tap from stacking another blur and popup; it is set
                // here and never cleared in this class.
                if (!fragment.blurActive) {
                    fragment.blurActive = true
                    // Open forgot password dialog and supply the details
                    val contentView: View?
                    contentView = fragment.view
                    if (contentView != null) {
                        // The blur is taken from the root of the fragment's view hierarchy with a
                        // faint white tint and a 500 ms fade; with no fragment view the popup
                        // still opens, just without blur.
                        BlurOverlay(fragment.context)
                            .setColor(Color.argb(5, 255, 255, 255))
                            .setAsyncProcessing(true)
                            .setFadeIn(true)
                            .setFadeDuration(500)
                            .captureBlur((contentView.rootView as ViewGroup))
                    }

                    val intent: Intent? = Intent(fragment.context, PasswordResetPopup::class.java)
                    val bundle: Bundle? = Bundle()
                    // Whatever is in the email field, even an empty string, is passed to the popup
                    // under the password_reset_user_email key.
                    val email: String? = fragment.loginAuthBinding.etlvAuthLoginEmail.editTextLabeledViewBinding.editText.text.toString()
                    bundle?.putString("password_reset_user_email", email)
                    intent?.putExtras(bundle!!)
                    fragment.startActivity(intent!!)
                    // Slide in animator
                    val activity: Activity? = fragment.activity
                    if (activity is AuthActivity) {
                        (activity as AuthActivity?)?.overridePendingTransition(
                            R.animator.slide_up,
                            R.animator.slide_down
                        )
                    }
                }
            }
            else -> {
                val context = fragment.context
                if (context is AuthActivity?) {
                    (context as AuthActivity?)?.hideKeyboard(view)
                }
                val activity: Activity? = fragment.activity
                // Support email is only sent when the host activity is a BaseActivity; otherwise
                // the tap only hides the keyboard.
                if (activity is BaseActivity) {
                    (activity as BaseActivity?)?.sendSupportEmail()
                }
            }
        }
    }

    companion object {
        private val LOGIN_CLICKED = 0
        private val DISPLAY_PASSWORD_RESET = 1
    }

    init {
        this.fragment = fragment
    }
}
