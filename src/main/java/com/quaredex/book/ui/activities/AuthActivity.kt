/*
 * Runs the sign-in screen and decides where the user goes after signing in. onCreate inflates the
 * layout through the overridden setContentView, which connects the toolbar to the auth navigation
 * graph. It then reads the intent extras for a direct login or create-account path, a subscribe
 * redirect and an offering, and observes the deep-link LiveData. onResume may resolve a dynamic
 * link from the launching intent. handleSignedInUser saves the profile, sends analytics, and logs
 * the uid into push messaging and RevenueCat, passing the RevenueCat result to handlers along with
 * signedUp. routeAfterAuth then chooses the next screen from these fields and the User state.
 * authenticatingDialog is lateinit, and its dismissals swallow exceptions, so a dialog that was
 * never shown causes no failure.
 */
package com.quaredex.book.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import binding.BindingBase
import app.callbacks2.CallbackDispatcher
import app.callbacks3.AuthInvokeFunction
import app.callbacks3.AuthSelectionHandler
import app.callbacks3.BaseActivity
import app.callbacks3.EmptyCallback
import app.callbacks3.SearchFunction
import app.callbacks3.SuccessDispatcher
import app.callbacks3.SwitchedLambda
import app.databinding.AlertDialogBindingBase
import app.databinding.BaseToolbarBinding
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.prinetix.AuthDirectPath
import app.prinetix.DeepLinks
import app.prinetix.DeviceUtils
import app.prinetix.SessionManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.callbacks3.FunctionObserver
import app.push.PushMessaging
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.auth.FirebaseAuth
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith

class AuthActivity : BaseActivity(), EmptyCallback {
    lateinit var authBinding: BaseToolbarBinding

    lateinit var authenticatingDialog: AlertDialog


    /**
     * Stays null unless the launching intent asks for the login or create-account screen.
     */
    var directPath: AuthDirectPath? = null
    var redirectToSubscribe: Boolean = false
    var offering: String? = null
    /**
     * Starts as false, and nothing in this class sets it. onResume reads it as a guard.
     */
    var hasHandledIntent = false

    /**
     * Builds a progress-only dialog: the title and both buttons are hidden, and
     * setCancelable(false) stops back presses from closing it. Each call replaces
     * authenticatingDialog, so a dialog shown earlier can no longer be dismissed through the
     * field.
     */
    fun showAuthenticatingDialog() {
        val dialogBinding = BindingBase.inflateInternal<AlertDialogBindingBase>(
            LayoutInflater.from(this), R.layout.alert_dialog_custom, null, false, null
        )

        dialogBinding.descriptionView.text = getString(R.string.auth_authenticating_label)
        dialogBinding.titleView.visibility = View.GONE
        dialogBinding.negativeButton.visibility = View.GONE
        dialogBinding.positiveButton.visibility = View.GONE
        dialogBinding.progressBar.visibility = View.VISIBLE
        val builder = AlertDialog.Builder(this, R.style.WrapContentDialog).setView(dialogBinding.root)
        builder.setCancelable(false)
        authenticatingDialog = builder.create()
        authenticatingDialog.show()
    }

    fun applyBackground() {
        // authBinding is lateinit, so this does nothing before onCreate inflates the layout.
        if (::authBinding.isInitialized) {
            val bg = ContextCompat.getDrawable(this, R.drawable.bg_pattern_repeat)
            authBinding.rootLayout.background = bg
            // Only animates the content to alpha 0; the view stays in the layout and keeps its
            // visibility.
            authBinding.contentView.animate()?.alpha(0f)
        }
    }

    // Dismisses the authenticating dialog, ignoring failures
    fun dismissAuthDialog() {
        // Throws UninitializedPropertyAccessException if showAuthenticatingDialog never ran. That
        // exception, or any failure from dismiss, is ignored.
        try {
            authenticatingDialog.dismiss()
        } catch (ignore: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This goes through the overridden setContentView below, so the layout must contain
        // navHostFragment_auth_activity.
        authBinding = BindingBase.inflateInternal<BaseToolbarBinding>(
            layoutInflater, R.layout.activity_auth, null, false, null
        )
        setContentView(authBinding.root)

        setupWindow()
        setupStatusBar()

        // Which auth screen to open directly, if any
        directPath = if (intent.getBooleanExtra("authDirectPathLogin", false)) {
            AuthDirectPath.AUTH_DIRECT_PATH_LOGIN
        } else if (intent.getBooleanExtra("authDirectPathCreateAccount", false)) {
            AuthDirectPath.AUTH_DIRECT_PATH_CREATE_ACCOUNT
        } else {
            null
        }

        redirectToSubscribe = intent.getBooleanExtra("redirect_to_subscribe", false)
        // offering changes only when the extra is present; otherwise it keeps its earlier value,
        // which starts as null.
        intent.getStringExtra("offering")?.let { offering = it }

        // The observer is tied to this activity's lifecycle, so link updates stop reaching it once
        // the activity is destroyed.
        DeepLinks.linkLiveData.observe(
            this,
            FunctionObserver(
                1,
                AuthInvokeFunction(
                    this,
                    0
                )
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // resolve a link from the launching intent unless it was already handled
        if (!hasHandledIntent && (directPath == null || DeepLinks.linkHandled)) {
            DeepLinks.resolveDynamicLink(intent, null, SwitchedLambda(this, 0))
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // The nav host fragment owns the controller; a layout without it fails here.
        val navController: NavController =
            (supportFragmentManager.findFragmentById(R.id.navHostFragment_auth_activity) as NavHostFragment).navController

        val graph: NavGraph = navController.graph

        val topDestinationIds: HashSet<Int> = HashSet<Int>()
        // Only the graph's start destination counts as top level, so every other destination shows
        // the up arrow.
        topDestinationIds.add(
            graph.findStartDestination().id
        )

        // toolbar configuration with the graph's start destination as top level
        val configuration = AppBarConfiguration.Builder(topDestinationIds).build()

        val toolbar = authBinding.toolbar
        // Titles and the up arrow follow the destination; the arrow navigates up.
        NavigationUI.setupWithNavController(toolbar, navController, configuration)
    }

    fun handleSignedInUser(signedUp: Boolean, isApple: Boolean) {
        User.setAppleUser(this, isApple)

        // Store the signed-in user's profile
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        // setValue replaces the whole users/<uid> node with just name and email. If no user is
        // signed in, nothing is written.
        firebaseUser?.let {
            FirebaseDatabase.getInstance().reference.child("users").child(it.uid).setValue(
                mapOf(
                    "name" to it.displayName,
                    "email" to it.email
                )
            )
        }

        AnalyticsTracker.trackEvent(
            Event(
                "device_chromebook_status",

                mapOf(
                    "device_is_chromebook" to BooleanValue(DeviceUtils.isArcDevice(this))
                )
            )
        )

        // configure purchases
        configurePurchases()

        // getIdToken(false) may return the cached token. Only success is handled; a failure is
        // dropped without notice.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener(SuccessDispatcher(CallbackDispatcher(1), 0))

        // Called before logInWith, so any previous RevenueCat identity is cleared before the new
        // uid is used.
        Purchases.sharedInstance.logOut()
        val uid = FirebaseAuth.getInstance().currentUser?.uid

        // With no uid, neither push login nor RevenueCat login happens, so neither of the two
        // handlers below is called.
        uid?.let {
            PushMessaging.getInstance().login(it)


            // An error goes to AuthSelectionHandler. A success passes customerInfo and the created
            // flag to SearchFunction. Both handlers also receive this activity and signedUp.
            Purchases.sharedInstance.logInWith(
                it,
                { error -> AuthSelectionHandler(this, signedUp).invoke(error) },
                { customerInfo, created -> SearchFunction(0, this, signedUp).invoke(customerInfo, created) }
            )
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0

        @JvmStatic
        fun routeAfterAuth(activity: AuthActivity, signedUp: Boolean) {
            // Started for a result (by LoginActivity): the user is signed in again, so it only
            // reports back.
            if (activity.callingActivity != null) {
                activity.dismissAuthDialog()
                activity.setResult(android.app.Activity.RESULT_OK)
                activity.finish()
            } else if (activity.redirectToSubscribe) {
                try {
                    activity.authenticatingDialog.dismiss()
                } catch (ignore: Exception) {
                }
                val subscriptionPurchaseActivity =
                    Intent(activity.applicationContext, SubscriptionPurchaseActivity::class.java)
                val launch_main_activity = true
                // CLEAR_TASK together with NEW_TASK clears the current task, so pressing back
                // cannot return to this screen.
                subscriptionPurchaseActivity.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                subscriptionPurchaseActivity.putExtra("launch_main_activity", launch_main_activity)
                subscriptionPurchaseActivity.putExtra("upsell_origin", "anonymous_auth")
                // Passes activity.offering, which is null when the intent had none.
                subscriptionPurchaseActivity.putExtra("offering", activity.offering)
                activity.startActivity(subscriptionPurchaseActivity)
                activity.finish()
            } else if (User.usageContext != null && !User.usageContext!!.isEmpty() && User.hasSubscription()) {
                try {
                    activity.authenticatingDialog.dismiss()
                } catch (ignore: Exception) {
                }
                val mainActivity = Intent(activity.applicationContext, MainActivity::class.java)
                mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                mainActivity.putExtra("signed_up", signedUp)
                activity.startActivity(mainActivity)
                activity.finish()
            } else {
                // Only this branch initializes the user from the Firebase auth user and sets
                // analytics user properties before moving on.
                User.initializeWithFirebaseAuthUser()
                SessionManager.setAnalyticsUserProperties(activity)

                try {
                    activity.authenticatingDialog.dismiss()
                } catch (ignore: Exception) {
                }
                val onboardingActivity =
                    Intent(activity.applicationContext, PostLoginOnboardingActivity::class.java)
                // Unlike the other branches, this one sets no task flags, so onboarding opens in
                // the current task with a slide transition, and finish then removes this activity.
                activity.startActivity(onboardingActivity)
                activity.overridePendingTransition(
                    R.animator.slide_right_in,
                    R.animator.slide_left_out
                )
                activity.finish()
            }
        }
    }
}
