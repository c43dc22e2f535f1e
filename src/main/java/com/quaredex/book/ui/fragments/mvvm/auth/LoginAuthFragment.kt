/*
 * Shows the email-and-password login screen inside the auth activity and reports screen views and
 * login failures to analytics. On attach the host activity becomes the authentication callback.
 * onCreateView inflates the layout, and onViewCreated gives the login, forgot-password and help
 * views click listeners with indexes 0, 1 and 2. It also creates the field watcher that both error
 * methods attach to their input fields.
 */
package com.quaredex.book.ui.fragments.mvvm.auth

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider
import app.auth.ui.LoginAuthClickListener
import app.callbacks3.EmptyCallback
import app.databinding.AuthLoginBaseBinding
import app.ebook.FieldTextWatcher

import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity

import androidx.fragment.app.Fragment
import android.content.Context

import extensions.resetLayout

class LoginAuthFragment : Fragment() {
    companion object {
        /**
         * Also used by StartAuthFragment for Google sign-in failures; AnalyticsEvents builds the
         * parameters and this method only sends them.
         */
        fun logLoginError(error: ErrorCode, source: LoginProvider, code: String?, message: String?, email: String?) {
            val params = AnalyticsEvents.loginErrorEvent(error, source, code, message, email)
            AnalyticsTracker.trackEvent(params)
        }
    }

    lateinit var loginAuthBinding: AuthLoginBaseBinding
    var authCallback: EmptyCallback? = null
    lateinit var textWatcher: FieldTextWatcher
    var blurActive = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity implements EmptyCallback.
        authCallback = requireActivity() as EmptyCallback
    }

    /**
     * The cast to AuthActivity is unchecked here, so any other host throws before the layout is
     * inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AuthActivity).applyBackground()
        loginAuthBinding = AuthLoginBaseBinding.inflate(inflater, container, false)

        return loginAuthBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val loginClicks = LoginAuthClickListener(this, view, 0)
        loginAuthBinding.btnAuthLoginLogin.setOnClickListener(loginClicks)

        val forgotClicks = LoginAuthClickListener(this, view, 1)
        loginAuthBinding.tvAuthLoginForgotPassword.setOnClickListener(forgotClicks)

        val helpClicks = LoginAuthClickListener(this, view, 2)
        loginAuthBinding.tvAuthLoginHelp.setOnClickListener(helpClicks)

        // Must run before either error method is called, because reading the lateinit textWatcher
        // earlier throws UninitializedPropertyAccessException.
        textWatcher = FieldTextWatcher(this, 1)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "login")
        blurActive = false
        // With no view, the null root fails the cast to ViewGroup; the exception is caught so
        // resume still finishes.
        try {
            (view?.rootView as ViewGroup).resetLayout()
        } catch (exception: Exception) {
            Log.e("SettingsFragment", "Removing Blurry issue in settings fragment $exception")
        }
    }

    fun showEmailError(error: CharSequence) {
        loginAuthBinding.etlvAuthLoginEmail.editTextLabeledViewBinding.apply {
            inputLayout.error = error
            editText.addTextChangedListener(textWatcher)
        }
    }

    fun showPasswordError(error: String) {
        loginAuthBinding.etlvAuthLoginPassword.editTextLabeledViewBinding.apply {
            inputLayout.error = error
            editText.addTextChangedListener(textWatcher)
        }
    }
}
