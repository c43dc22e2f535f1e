/*
 * Shows the first authentication screen, with sign-up, login and enter-code buttons, a notice with
 * tappable privacy-policy and terms links, and a dialog of login providers. It also finishes
 * Google sign-in through Firebase. onViewCreated wires the buttons and reads direct-path flags
 * from the activity intent, opening the provider dialog at once when one is set. A Google result
 * comes back through googleSignInLauncher and goes to onActivityResult under a fixed request code.
 * Its ID token then reaches signInWithGoogle, which either links it to an anonymous Firebase user
 * or signs in with it.
 */
package com.quaredex.book.ui.fragments.mvvm.auth

import androidx.core.view.ViewCompat
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts

import com.google.firebase.auth.GoogleAuthProvider

import app.databinding.AbstractAuthStartBinding

import app.callbacks3.AuthSelectionHandler
import app.callbacks3.EmptyCallback

import app.ebook.WebViewFragment

import com.google.android.gms.auth.api.signin.GoogleSignIn

import app.auth.ui.StartAuthClickListener
import app.auth.ui.StartAuthCompleteListener
import app.auth.ui.StartAuthLinkSpan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.google.firebase.auth.AuthResult
import com.google.android.gms.tasks.OnCompleteListener
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import extensions.resetLayout

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity

import app.prinetix.AuthDirectPath
import app.prinetix.LoginOptionClickListener

import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider


import androidx.fragment.app.Fragment
import android.content.Context

class StartAuthFragment : Fragment() {
    companion object {
        fun showPolicyDialog(fragment: StartAuthFragment, policyLabel:String, url: String) {
            // A new WebViewFragment is shown only while none tagged "PolicyDialogFragment" exists
            // in the parent fragment manager, so repeated taps don't stack dialogs.
            if (fragment.parentFragmentManager.findFragmentByTag("PolicyDialogFragment") == null) {
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("title", policyLabel)

                val fragmentPolicy = WebViewFragment()
                fragmentPolicy.arguments = bundle
                fragmentPolicy.show(fragment.parentFragmentManager, "PolicyDialogFragment")
            }
        }
    }

    lateinit var startAuthBinding: AbstractAuthStartBinding
    lateinit var onAuthenticateCallback: EmptyCallback
    var blurActive = false

    /**
     * registerForActivityResult must be called before the fragment starts, so the launcher is set
     * up as a property initializer. Its result is forwarded under the same request code that
     * onActivityResult checks.
     */
    val googleSignInLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result -> onActivityResult(46643, result.resultCode, result.data) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        startAuthBinding = AbstractAuthStartBinding.inflate(inflater, container, false)
        return startAuthBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startAuthBinding.signupButton.setOnClickListener(StartAuthClickListener(this, 0))
        startAuthBinding.loginButton.setOnClickListener(StartAuthClickListener(this, 1))
        startAuthBinding.enterCodeButton.setOnClickListener(StartAuthClickListener(this, 2))

        val activity = activity as? AuthActivity
        // Login is tested first, so if the intent sets both flags the login path wins. With
        // neither flag set, directPath is null and no dialog opens below.
        activity?.directPath = when {
            activity?.intent?.getBooleanExtra("authDirectPathLogin", false) == true -> AuthDirectPath.AUTH_DIRECT_PATH_LOGIN
            activity?.intent?.getBooleanExtra("authDirectPathCreateAccount", false) == true -> AuthDirectPath.AUTH_DIRECT_PATH_CREATE_ACCOUNT
            else -> null
        }

        val privacyPolicyClickListener = StartAuthLinkSpan(this, 0)
        val tosClickListener = StartAuthLinkSpan(this, 1)

        val privacyPolicyText = getString(R.string.start_auth_notice_privacy_policy)
        val string = SpannableString(privacyPolicyText)

        val policySpan = getString(R.string.start_auth_span_privacy_policy)
        // Both span texts must occur in the notice text. If either is missing, indexOf returns -1
        // and setSpan throws IndexOutOfBoundsException.
        val policyStart = privacyPolicyText.indexOf(policySpan)

        val tosSpan = getString(R.string.start_auth_span_terms_of_service)
        val tosStart = privacyPolicyText.indexOf(tosSpan)

        string.setSpan(
                privacyPolicyClickListener,
                policyStart,
                policyStart + getString(R.string.start_auth_span_privacy_policy).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        string.setSpan(
                tosClickListener,
                tosStart,
                tosStart + getString(R.string.start_auth_span_terms_of_service).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        startAuthBinding.policyText.apply {
            text = string
            // LinkMovementMethod makes the two clickable spans react to taps, and the transparent
            // highlight keeps a tapped link untinted.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        (activity as? AuthActivity)?.directPath?.let {
            // The create-account path opens the dialog in sign-up mode and the login path in login
            // mode. directPath is then cleared on the activity.
            showLoginOptions(it == AuthDirectPath.AUTH_DIRECT_PATH_CREATE_ACCOUNT)

            (activity as? AuthActivity)?.directPath = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAuthenticateCallback = requireActivity() as EmptyCallback
    }

    override fun onResume() {
        super.onResume()
        val authBinding = (activity as AuthActivity).authBinding
        // Both steps are skipped when the activity has no binding; resource 0 removes the root
        // layout's background.
        authBinding?.rootLayout?.setBackgroundResource(0)
        authBinding?.contentView?.animate()?.alpha(1f)
        blurActive = false
        // A null view makes the cast to ViewGroup throw, and the catch lets resume continue to the
        // screen event.
        try {
            (view?.rootView as ViewGroup).resetLayout()
        } catch (exception: Exception) {
            Log.e("SettingsFragment", "Removing Blurry issue in settings fragment $exception")
        }

        AnalyticsTracker.trackScreen(requireActivity(), "account_prompt")
    }

    //Login Options Click
    fun showLoginOptions(isSignUp: Boolean) {
        // Builds a cancelable dialog of five options that share one selection handler and dialog,
        // each with its own index: email 3, Google 4, Apple 0, Facebook 1, ClassLink 2. In sign-up
        // mode the email, Google, Apple and ClassLink labels switch to sign-up texts, and Facebook
        // is hidden although its listener is still set.
        val context = requireActivity()
        val selectionHandler = AuthSelectionHandler(isSignUp, this)

        val view = LayoutInflater.from(context)
                .inflate(R.layout.alert_dialog_login_options, null, false)
        val builderLoginOption = AlertDialog.Builder(context, R.style.WrapContentDialog).setView(view)
        builderLoginOption.setCancelable(true)
        val dialog = builderLoginOption.create()
        // requireViewById throws if the inflated layout lacks this option, and the same holds for
        // each option below.
        val etEmail = ViewCompat.requireViewById<TextView>(view, R.id.tv_alert_login_options_email)
        if (isSignUp) etEmail.text = etEmail.resources.getString(R.string.start_auth_sign_up_option_email)
        etEmail.setOnClickListener(LoginOptionClickListener(selectionHandler, dialog, 3))

        val etGoogle = ViewCompat.requireViewById<TextView>(view, R.id.tv_alert_login_options_google)

        if (isSignUp) etGoogle.text = etGoogle.resources.getString(R.string.start_auth_sign_up_option_google)
        etGoogle.setOnClickListener(LoginOptionClickListener(selectionHandler, dialog, 4))

        val etApple = ViewCompat.requireViewById<TextView>(view, R.id.tv_alert_login_options_apple)
        if (isSignUp) etApple.text = etApple.resources.getString(R.string.start_auth_sign_up_option_apple)
        etApple.setOnClickListener(LoginOptionClickListener(selectionHandler, dialog, 0))

        val etFacebook = ViewCompat.requireViewById<TextView>(view, R.id.tv_alert_login_options_facebook)
        if (isSignUp) etFacebook.visibility = View.GONE
        etFacebook.setOnClickListener(LoginOptionClickListener(selectionHandler, dialog, 1))

        val etClassLink = ViewCompat.requireViewById<TextView>(view, R.id.tv_alert_login_options_classlink)

        if (isSignUp) etClassLink.text = etClassLink.resources.getString(R.string.start_auth_sign_up_option_classlink)
        etClassLink.setOnClickListener(LoginOptionClickListener(selectionHandler, dialog, 2))

        val window = dialog.window

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        dialog.show()
    }

    //On Google Result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Only the Google request code is handled, and only while the fragment is attached. A
            // null idToken ends the flow without signing in or logging.
            if (requestCode == 46643 && context != null) {
                val result = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when sign-in failed. The catch logs an unknown
                // Google error with the status as the code and a fixed label in the email slot.
                val account = result.getResult(ApiException::class.java) as GoogleSignInAccount
                val idToken = account.idToken

                if (idToken != null) {
                    signInWithGoogle(idToken)
                }
            }
        } catch (e: ApiException) {
            Log.e("Google Login", e.toString())
            LoginAuthFragment.logLoginError(
                    ErrorCode.UNKNOWN_ERROR,
                    LoginProvider.GOOGLE,
                    e.status.toString(),
                    e.message,
                    "Google Login Error"
            )
        }
    }

    //Sign In with Google
    fun signInWithGoogle(idToken: String?) {
        (onAuthenticateCallback as AuthActivity).showAuthenticatingDialog()

        // The authenticating dialog above requires the host to be AuthActivity. The credential is
        // built from the ID token alone, with a null access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        // An anonymous current user is kept and upgraded by linking the Google credential through
        // a new listener with index 1. With no user, or a non-anonymous user, signInWithCredential
        // runs with the shared firebaseAuthListener instead.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
            FirebaseAuth.getInstance().currentUser?.linkWithCredential(credential)?.addOnCompleteListener(
                    StartAuthCompleteListener(this, 1) as OnCompleteListener<AuthResult>)
        } else {
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(firebaseAuthListener as OnCompleteListener<AuthResult>)
        }
    }

    /**
     * Created once per fragment and reused for every sign-in attempt.
     */
    internal val firebaseAuthListener = StartAuthCompleteListener(this, 0)
}
