/*
 * Handles clicks in the password reset popup: kind 0 just closes it, and any other kind closes a
 * popup already submitting or else checks the email in its view model. A valid address hides the
 * keyboard, shows the progress container and sends a GET request with the URL-encoded email,
 * handing CallbackDispatcher2 with kind 4 the 2xx outcome, the body or an empty string, and the
 * status code; an empty or malformed address sets an input error instead.
 */
package app.analytics

import app.config.Backend
import android.view.View
import app.callbacks3.CallbackDispatcher2
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.PasswordResetPopup
import com.github.kittinunf.fuel.Fuel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class PasswordResetClickListener(val popup: PasswordResetPopup, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                this.popup.finish()
            }
            else -> {
                val popup = this.popup
                if (popup.isSubmitting) {
                    popup.finish()
                } else {
                    val email = (popup.passwordResetViewModel.email.value)
                    if (email != null) {
                        if (Pattern.compile("^[A-Za-z](.*)([@]).+\\..{2,}").matcher(email).matches()) {
                            (popup.currentFocus)?.let { focusView ->
                                popup.hideKeyboard(focusView)
                            }
                            popup.passwordResetBinding.clProgressBarContainer.setVisibility(View.VISIBLE)
                            Fuel.get(Backend.url("https://functions.example/user/sendPasswordResetEmail?email=") + URLEncoder.encode(email, StandardCharsets.UTF_8.toString()))
                                .responseString { _, response, result ->
                                    CallbackDispatcher2(popup, 4).invoke(response.statusCode / 100 == 2, result.component1().orEmpty(), response.statusCode)
                                }
                        } else if (email.length == 0) {
                            val binding = popup.passwordResetBinding
                            binding.tilInput.setError(popup.getString(R.string.reset_password_empty_email_error))
                        } else {
                            val binding2 = popup.passwordResetBinding
                            binding2.tilInput.setError(popup.getString(R.string.error_invalid_email))
                        }
                    }
                }
            }
        }
    }
}
