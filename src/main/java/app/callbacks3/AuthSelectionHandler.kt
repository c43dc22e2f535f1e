/*
 * Turns a single callback object into one of two behaviors chosen by `kind`, which only the two
 * public constructors set (0 for an AuthActivity, 1 for a StartAuthFragment). Kind 0 receives a
 * PurchasesError, logs it, and asks SessionManager for the premium status with a StatusHandler
 * built from the activity and `flag`. Kind 1 receives a LoginProvider and starts that provider's
 * flow from the fragment. Email navigates within the fragment's graph, Google and Apple hand their
 * results to listeners owned by the fragment, Facebook shows a blurred popup once, and ClassLink
 * opens an external view.
 */
package app.callbacks3

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.LoginProvider
import app.blur.BlurOverlay
import app.prinetix.SessionManager
import app.support.StatusHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.mvvm.PasswordResetPopup
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment
import com.revenuecat.purchases.PurchasesError

/**
 * Because the constructor is private, `target` always matches `kind`: an AuthActivity for 0 and a
 * StartAuthFragment for 1.
 */
class AuthSelectionHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val flag: Boolean,
) : (Any?) -> Any? {
    constructor(activity: AuthActivity, x: Boolean) : this(0, activity, x)
    constructor(x: Boolean, fragment: StartAuthFragment) : this(1, fragment, x)

    /**
     * The argument type depends on `kind`, and a mismatched argument fails the cast with
     * ClassCastException. Every path returns Unit.
     */
    override operator fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val error = arg as PurchasesError
                Log.e("BaseBillingActivity", error.toString())
                val activity = target as AuthActivity
                // The error is only logged, and the status request is issued whatever the error
                // was.
                SessionManager.requestPremiumStatus(true, StatusHandler(activity, flag))
                Unit
            }
            else -> {
                val fragment = target as StartAuthFragment
                // The `when` covers every LoginProvider constant, and the last two do nothing.
                when (arg as LoginProvider) {
                    LoginProvider.EMAIL -> {
                        // The flag selects sign-up over log-in
                        if (flag) {
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.action_auth_start_fragment_to_signup_auth_fragment,
                                Bundle(),
                                null,
                            )
                        } else {
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.action_auth_start_fragment_to_login_auth_fragment,
                                Bundle(),
                                null,
                            )
                        }
                    }

                    LoginProvider.GOOGLE -> {
                        // requestIdToken with the web client id asks Google Sign-In to include an
                        // ID token in the signed-in account, on top of the default sign-in scopes.
                        val gso = GoogleSignInOptions.Builder(
                            GoogleSignInOptions.DEFAULT_SIGN_IN,
                        ).requestIdToken(fragment.getString(R.string.google_auth_web_client_id))
                            .build()
                        val context = fragment.context
                        // A fragment with no context is detached, and in that case the tap is
                        // silently ignored and nothing is launched.
                        if (context != null) {
                            val signInClient = GoogleSignIn.getClient(context, gso)
                            // The sign-in result comes back through the fragment's registered
                            // launcher, not through this handler.
                            fragment.googleSignInLauncher.launch(signInClient.signInIntent)
                        }
                    }

                    LoginProvider.FACEBOOK -> {
                        // `blurActive` is set before any work, so further taps while it stays true
                        // start neither a second overlay nor a second popup.
                        if (!fragment.blurActive) {
                            fragment.blurActive = true

                            // Without a view the blur is skipped, but the popup below still
                            // starts.
                            fragment.view?.let { view ->
                                val blur = BlurOverlay(fragment.context)
                                // argb(5, 255, 255, 255) is white with an alpha of 5 out of 255,
                                // which is almost fully transparent.
                                blur.size.depth = Color.argb(5, 255, 255, 255)
                                blur.blurAsync = true
                                blur.fadeIn = true
                                blur.fadeDuration = 500
                                // The root view is captured rather than the fragment's own view,
                                // so the blur spans the whole window.
                                blur.captureBlur(view.rootView as ViewGroup)
                            }
                            fragment.startActivity(
                                Intent(
                                    fragment.context,
                                    PasswordResetPopup::class.java,
                                ).putExtras(Bundle().apply {
                                    // This extra tells the shared popup activity to show the
                                    // Facebook alert instead of its default content.
                                    putBoolean("is_facebook_deprecation_alert", true)
                                }),
                            )
                            (fragment.activity as? AuthActivity)?.overridePendingTransition(
                                R.animator.slide_up,
                                R.animator.slide_down,
                            )

                        }
                    }

                    LoginProvider.APPLE -> {
                        // "apple.com" is the Firebase provider id for Sign in with Apple, and the
                        // scopes ask for the user's email and name.
                        val providerBuilder = OAuthProvider.newBuilder("apple.com")
                        providerBuilder.setScopes(listOf("email", "name"))
                        // requireActivity throws if the fragment is detached, unlike the Google
                        // branch, which checks the context first.
                        // The outcome is a third-party sign-in like Google's, so the same
                        // completion listener handles it.
                        FirebaseAuth.getInstance()
                            .startActivityForSignInWithProvider(fragment.requireActivity(), providerBuilder.build())
                            .addOnCompleteListener(fragment.firebaseAuthListener as OnCompleteListener<AuthResult>)
                    }

                    LoginProvider.CLASSLINK_SSO -> {
                        (fragment.activity as? AuthActivity)?.hasHandledIntent = false
                        // The authorization URL asks for `response_type=code` with a fixed
                        // redirect URI, so the code is delivered to that redirect and not to this
                        // handler.
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "https://launchpad.classlink.com/oauth2/v2/auth?scope=full&redirect_uri=https%3A%2F%2Fapi.storyapp.example%2Fsso%2Fclasslink%2Foauth&client_id=YOUR_CLASSLINK_CLIENT_ID&response_type=code",
                                ),
                            ),
                        )
                    }

                    // Error sources only; the login options offer neither.
                    LoginProvider.NFX, LoginProvider.FIREBASE -> {}
                }
                Unit
            }
        }
    }
}
