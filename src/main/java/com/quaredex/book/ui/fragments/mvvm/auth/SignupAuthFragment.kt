/*
 * Shows the sign-up form, checks an entered email and password, and reports each rejected value to
 * analytics as a signup_error event. After attach and view creation, the primary button and
 * message view have listeners and a field watcher exists. validateCredentials runs its checks in a
 * fixed order and stops at the first failure. It marks the bad field through showEmailError or
 * showPasswordError and logs the matching SignupErrorCode with the NFX provider.
 */
package com.quaredex.book.ui.fragments.mvvm.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.analytics2.AnalyticsTracker
import app.analytics2.LoginProvider
import app.analytics2.SignupErrorCode
import app.analytics2.StringValue
import listeners.SignupAuthClickListener
import app.callbacks3.ClickActionListener
import app.callbacks3.EmptyCallback
import app.databinding.AuthFormBaseBinding
import app.ebook.FieldTextWatcher

import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity

import androidx.fragment.app.Fragment
import android.content.Context

import java.util.regex.Pattern

class SignupAuthFragment : Fragment() {
    companion object {
        fun logSignupError(error: SignupErrorCode, source: LoginProvider, code: String?, message: String?, email: String?) {
            val params = mutableMapOf(
                    "type" to StringValue(error.value),
                    "error_source" to StringValue(source.source)
            )
            code?.let { params["error_code"] = StringValue(it) }
            message?.let { params["error_message"] = StringValue(it) }
            email?.let { params["account_email"] = StringValue(it) }
            AnalyticsTracker.trackEvent(com.quaredex.book.data.db.Event("signup_error", params))
        }
    }

    lateinit var signupAuthBinding: AuthFormBaseBinding
    var authCallback: EmptyCallback? = null
    lateinit var textWatcher: FieldTextWatcher

    override fun onAttach(context: Context) {
        super.onAttach(context)
        authCallback = requireActivity() as EmptyCallback
    }

    /**
     * The safe cast lets a host other than AuthActivity skip the background step instead of
     * throwing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as? AuthActivity)?.applyBackground()
        signupAuthBinding = AuthFormBaseBinding.inflate(inflater, container, false)
        return signupAuthBinding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "signup")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        signupAuthBinding.btnAuthFormPrimaryBtn.setOnClickListener(ClickActionListener(9, this, view))
        signupAuthBinding.tvAuthFormMessage.setOnClickListener(SignupAuthClickListener(this, 0))
        // Both error methods read this lateinit watcher, so validateCredentials must not report an
        // error before this line has run.
        textWatcher = FieldTextWatcher(this, 2)
    }

    fun validateCredentials(email: String, password: String): Boolean {
        // An empty email is logged without an address; every later failure includes the entered
        // email.
        if (email.isEmpty()) {
            showEmailError(getString(R.string.auth_error_invalid_email))
            logSignupError(SignupErrorCode.EMAIL_INVALID, LoginProvider.NFX, null, null, null)
            return false
        }
        val emailAddressPattern = Pattern.compile("^(.*)(@).+\\..{2,}")
        if (!emailAddressPattern.matcher(email).matches()) {
            showEmailError(getString(R.string.auth_error_invalid_email))
            logSignupError(SignupErrorCode.EMAIL_INVALID, LoginProvider.NFX, null, null, email)
            return false
        }
        // Checked before length so an empty password gets the required message and PW_MISSING
        // rather than PW_TOO_SHORT.
        if (password.isEmpty()) {
            showPasswordError(getString(R.string.auth_error_password_required))
            logSignupError(SignupErrorCode.PW_MISSING, LoginProvider.NFX, null, null, email)
            return false
        }
        // Six characters is the minimum: "abcde" fails with PW_TOO_SHORT, while "abcdef" passes
        // and the method returns true.
        if (password.length < 6) {
            showPasswordError(getString(R.string.signup_auth_error_short_password))
            logSignupError(SignupErrorCode.PW_TOO_SHORT, LoginProvider.NFX, null, null, email)
            return false
        }
        return true
    }

    fun showEmailError(error: CharSequence) {
        signupAuthBinding.etlvAuthFormFirstInput.editTextLabeledViewBinding.apply {
            inputLayout.error = error
            editText.addTextChangedListener(textWatcher)
        }
    }

    fun showPasswordError(error: String) {
        // Password errors go on the third input of the shared form layout and email errors on the
        // first.
        signupAuthBinding.etlvAuthFormThirdInput.editTextLabeledViewBinding.apply {
            inputLayout.error = error
            editText.addTextChangedListener(textWatcher)
        }
    }
}
