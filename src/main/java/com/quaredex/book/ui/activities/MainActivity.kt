package com.quaredex.book.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.callbacks3.BaseActivity
import app.callbacks3.DeepLinkHandler
import app.callbacks3.FunctionObserver
import app.callbacks3.LoginResultListener
import app.callbacks3.MainActivityListener
import app.callbacks3.MainStateHandler
import app.callbacks3.OnMainResumeTask
import app.callbacks3.TabNavTracker
import app.callbacks3.ViewModelSupplier
import app.databinding.ActivityMainBinding
import app.prinetix.AlertDialogs
import app.prinetix.DeepLinks
import app.prinetix.OnboardingPrefs
import app.prinetix.SessionManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * The launcher: decides between onboarding, sign-in and the main screens, hosts the bottom
 * navigation over the nav graph of the main screens, and routes incoming links.
 */
class MainActivity : BaseActivity() {

    lateinit var mainBinding: ActivityMainBinding

    /** A link kept while something else (sign-in, logout) has to happen first. */
    @JvmField
    var pendingDeepLinkUri: Uri? = null

    var isColdStart = false
    @JvmField
    var isPopupScheduled = false
    @JvmField
    var isResumed = false
    var isSetupDone = false
    var isLogoutPending = false
    var isInitialized = false
    @set:JvmName("setIsLoading")
    var isLoading = false

    /** Whether notifications may be posted; the settings screen mirrors it in its switch. */
    val notificationPermissionState = MutableLiveData<Boolean>()

    /** Result of unwrapping a link found on the clipboard: true valid, false invalid. */
    val startupLiveData = MutableLiveData<Boolean?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // Links from push messages arrive as an extra; others as the intent's data.
        pendingDeepLinkUri = intent.getStringExtra("deep_link_uri")?.let { Uri.parse(it) } ?: intent.data
        App.loadingState.observe(this, this)
        App.errorState.observe(this, FunctionObserver(0, MainStateHandler(this, 0)))
        notificationPermissionState.value = hasNotificationPermission()

        if (User.isNotSignedIn()) {
            // With nobody signed in, a link in the launch intent is resolved first; the listener
            // then goes on to onboarding or to auth.
            val kind = if (shouldShowOnboarding()) 1 else 2
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnCompleteListener(LoginResultListener(this, kind))
        } else {
            setupSignedInUser()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val uri = intent.getStringExtra("deep_link_uri")?.let { Uri.parse(it) } ?: intent.data
        if (uri != null && isInitialized) {
            handleDeepLink(uri)
        } else if (uri != null) {
            pendingDeepLinkUri = uri
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (isInitialized) {
            notificationPermissionState.value = hasNotificationPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /** Asks the back end for the user's premium status; MainActivityListener goes on from there. */
    fun setupSignedInUser() {
        setLoading(true)
        SessionManager.requestPremiumStatus(false, MainActivityListener(this))
    }

    /** Pre-login onboarding is shown until the user has completed it once. */
    fun shouldShowOnboarding(): Boolean =
        !OnboardingPrefs.prefs.getBoolean("userCompletedPreLoginOnboarding", false)

    fun navigateToAuth() {
        startActivity(Intent(this, AuthActivity::class.java))
        finish()
    }

    /**
     * Sets up the nav graph and the bottom navigation once; later calls (a second premium-status
     * answer) leave it as it is.
     */
    fun initializeMainUi() {
        setLoading(false)
        if (isInitialized) {
            return
        }
        isInitialized = true
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main_activity) as NavHostFragment
        val navController = navHost.navController
        navController.setGraph(R.xml.nav_graph_main)
        NavigationUI.setupWithNavController(mainBinding.mBottomNavigation, navController)
        navController.addOnDestinationChangedListener(TabNavTracker(this))
        ViewModelSupplier(this, 0).invoke()
        showNavigation()
        checkClipboardLink()
        handleDeepLink(pendingDeepLinkUri)

        if (isLogoutPending) {
            showLogoutWarningDialog()
        } else if (!hasNotificationPermission() && !isPopupScheduled &&
            !User.getNotificationPermissionRequested(this)) {
            isPopupScheduled = true
            Handler(Looper.getMainLooper()).postDelayed(OnMainResumeTask(this, 0), POPUP_DELAY_MS)
        }
    }

    /** Hides the splash screen and shows the screens with their bottom navigation. */
    fun showNavigation() {
        mainBinding.mContentLayout.visibility = View.GONE
        mainBinding.mBottomNavigation.visibility = View.VISIBLE
    }

    /** Resolves [uri] (or the launch intent's link) and routes it through DeepLinkHandler. */
    fun handleDeepLink(uri: Uri?) {
        DeepLinks.resolveDynamicLink(
            intent, uri, DeepLinkHandler(uri, this, pendingDeepLinkUri, intent.getStringExtra("fallback_url")))
    }

    /** A signed-in user must log out before an SSO link can be used; MainActivityListener does it. */
    fun showLogoutWarningDialog() {
        AlertDialogs.createAlertDialog(
            this,
            getString(R.string.sso_logout_warning_title),
            getString(R.string.sso_logout_warning_body),
            getString(R.string.settings_log_out_text),
            getString(R.string.all_cancel),
            false,
            MainActivityListener(this),
            dismissOnNegative = true
        ).show()
    }

    /** Opens the book or video a share link names (the segment after its share segment). */
    fun openReadFromLink(uri: Uri, isVideo: Boolean) {
        val id = DeepLinks.getSegmentAfter(uri) ?: return
        val intent = Intent(this, if (isVideo) WatchBranchingActivity::class.java else ReadActivity::class.java)
        // The reader and the video player read the id under their own keys, as a list tap sends it;
        // a link's is_wip is passed on as the explicit extra both of them prefer.
        intent.putExtra(if (isVideo) "nfxMediaId" else "BOOK_UID", id)
        uri.getQueryParameter("is_wip")?.let { intent.putExtra("is_wip", it.toBoolean()) }
        intent.putExtra("is_from_deep_link", true)
        startActivity(intent)
    }

    /** Opens the collection (or group of collections) a share link names. */
    fun openCollectionFromLink(uri: Uri, isNested: Boolean) {
        val id = DeepLinks.getSegmentAfter(uri) ?: return
        val intent = Intent(this, CollectionActivity::class.java)
        intent.putExtra("collectionId", id)
        intent.putExtra("isGroupCollection", isNested)
        intent.putExtra("is_from_deep_link", true)
        startActivity(intent)
    }

    /** Shows the offline notice when there is no connection. */
    fun checkInternetConnection() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            AlertDialogs.createOfflineNoticeDialog(this, false).show()
        }
    }

    /** The free-views upsell: opens the subscription purchase screen. */
    fun askForBillingSetup() {
        startActivity(Intent(this, SubscriptionPurchaseActivity::class.java))
    }

    /** From the settings switch: asks for the permission, or explains how to give it. */
    fun askNotificationPermission() {
        if (hasNotificationPermission()) {
            notificationPermissionState.value = true
        } else {
            showNotificationPermissionDialog()
        }
    }

    fun showNotificationPermissionDialog() {
        val permanentlyDenied = User.getNotificationPermissionRequested(this) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        AlertDialogs.createNotificationPermissionDialog(this, true, permanentlyDenied) {
            notificationPermissionState.value = false
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_NOTIFICATIONS || requestCode == REQUEST_NOTIFICATIONS_AGAIN) {
            val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            if (granted) {
                notificationPermissionState.value = true
            } else if (requestCode == REQUEST_NOTIFICATIONS_AGAIN) {
                // Asked from settings and refused: offer the system settings instead.
                ViewModelSupplier(this, 1).invoke()
            } else {
                notificationPermissionState.value = false
            }
        }
    }

    /** A failed settings request (premium status, account) leaves the spinner off. */
    fun handleRequestFailure() {
        isLoading = false
        setLoading(false)
        AlertDialogs.createInfoDialog(
            this, getString(R.string.all_generic_error_title), getString(R.string.all_generic_error_description), true
        ).show()
    }

    private fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    companion object {
        /** Flags for activities started from a list item: none. */
        const val NO_FLAGS = 0

        private const val POPUP_DELAY_MS = 2000L
        private const val REQUEST_NOTIFICATIONS = 1000
        private const val REQUEST_NOTIFICATIONS_AGAIN = 1001

        /** What clearPreviousUserData clears besides the signed-in session. */
        enum class ClearDataFlag { PREFERENCES }

        /** Signs everything out; PREFERENCES also forgets the onboarding and device settings. */
        fun clearPreviousUserData(flag: ClearDataFlag) {
            SessionManager.signOutEverything(App.instance)
            if (flag == ClearDataFlag.PREFERENCES) {
                OnboardingPrefs.prefs.edit().clear().apply()
            }
        }

        /** Records that a link was acted on: the link, the one waiting before it, and its install data. */
        fun logDeepLinkEvent(pending: Uri?, link: Uri?, install: Bundle?) {
            AnalyticsTracker.trackEvent(
                Event(
                    "deep_link_opened",
                    mapOf(
                        "link" to StringValue((link ?: pending).toString()),
                        "was_pending" to BooleanValue(pending != null),
                        "first_open" to BooleanValue(install != null)
                    )
                )
            )
        }
    }
}
