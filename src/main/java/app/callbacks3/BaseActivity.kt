package app.callbacks3

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.LoginActivity
import com.quaredex.book.ui.activities.MainActivity
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import app.config.Backend
import java.net.URL
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.prinetix.AlertDialogs
import app.prinetix.DeviceUtils
import app.prinetix.DialogCallbacks
import app.prinetix.SessionManager
import app.startup.LoadingState

abstract class BaseActivity : AppCompatActivity(), Observer<LoadingState> {
    /** Loading indicator shown while something is loading */
    val loadingIndicator = lazy { AndroidUtils.getProgressDialog(this) }

    /**
     * This is registered as a field initializer so registration happens before the activity
     * starts, as the Activity Result API requires. Any result other than RESULT_OK sets
     * sessionActive to false, and the observer in onCreate then acts on it again.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                sessionActive.value = true
            } else {
                sessionActive.value = false
            }
        }

    /**
     * Observed in onCreate; set to false when the session is no longer active
     */
    val sessionActive: MutableLiveData<Boolean> = MutableLiveData(true)
    val loginState: MutableLiveData<String?> = MutableLiveData(null)

    open val logTag = "NfxActivity"

    private var clipboardListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    /** Set to true in onDestroy of the media screens, so work tied to the screen can stop. */
    val destroyedEvent: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The fragment manager the activity's own screens are added to. */
    fun hostFragmentManager(): FragmentManager = supportFragmentManager

    /** Full-screen pages (onboarding) draw behind the system bars and handle the insets themselves. */
    fun setupWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /** Over those pages the status bar is transparent with dark icons. */
    fun setupStatusBar() {
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * Popups are activities with a dialog theme; once their layout is set the window is widened to
     * the screen so the layout can place its card itself.
     */
    fun onContentViewSet() {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Set a spinner on this activity if necessary. */
    fun setLoading(isLoading: Boolean) {
        // Reading loadingIndicator.value creates the dialog on first use, even when the first call
        // only dismisses it.
        if (isLoading) {
            loadingIndicator.value.show()
        } else {
            loadingIndicator.value.dismiss()
        }
    }

    /**
     * Hide the keyboard after certain user actions (*ahem*, logging in *ahem*)
     */
    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Manage the progress spinner */
    override fun onChanged(loadingState: LoadingState) {
        // Other loading states leave the spinner as it is.
        when (loadingState) {
            LoadingState.LOAD_END -> setLoading(false)
            LoadingState.LOAD_START -> setLoading(true)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Encrypted preferences are prepared before the observer below reads any User state.
        User.createOrGetEncryptedPreferences(this)

        // If user is logged in & sessionActive goes false, we'll start login activity
        sessionActive.observe(this) { isActive: Boolean ->
            if (!isActive && !User.isNotSignedIn() && !User.isAnonymous()) {
                // Only a signed-in, non-anonymous user is sent to login; an inactive session for
                // anyone else is left alone.
                Log.i(logTag, "User is signed in but session has expired. Logging in again...")
                resultLauncher.launch(Intent(this, LoginActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Whenever the current activity is resumed we check if the User is still signed in.
        if (User.isNotSignedIn() || User.isAnonymous()) {
            // The observer ignores this for signed-out or anonymous users, so no login screen
            // opens here. The flag stays false until a login result returns RESULT_OK.
            sessionActive.value = false
        }
    }

    override fun onDestroy() {
        clipboardListener?.let {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                .removePrimaryClipChangedListener(it)
        }
        clipboardListener = null
        super.onDestroy()
    }

    /**
     * Listen to the clipboard for links, unless this was already done
     */
    fun checkClipboardLink() {
        // The listener is attached once per install: storing true afterwards makes later calls
        // skip it.
        val hasCheckedForClipboardLink: Boolean =
            DeviceUtils.prefs.getBoolean("hasCheckedForClipboardLink", false)
        if (!hasCheckedForClipboardLink) {
            val clipboard: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val listener = ClipboardLinkListener(clipboard, this)
            clipboard.addPrimaryClipChangedListener(listener)
            clipboardListener = listener
            DeviceUtils.prefs.edit().putBoolean("hasCheckedForClipboardLink", true).apply()
        }
    }

    /**
     * This runs at most once while App.isReady stays true. Purchases.sharedInstance throws when
     * the SDK is not configured yet, and only that path configures it. App.isReady is set either
     * way.
     */
    fun configurePurchases() {
        if (!App.isReady) {
            try {
                Purchases.sharedInstance
            } catch (e: RuntimeException) {
                Purchases.logLevel = LogLevel.DEBUG
                // Where the back end is set (the start and the tests), RevenueCat goes through it too.
                System.getProperty(Backend.PROPERTY)?.let { Purchases.proxyURL = URL(it) }
                Purchases.configure(
                    PurchasesConfiguration.Builder(this, "goog_YOUR_REVENUECAT_API_KEY").build())
            }
            App.isReady = true
        }
    }

    // Notify the system that the current Session has expired.
    fun markSessionInactive() {
        // Setting false triggers the onCreate observer, which relaunches login for signed-in
        // users.
        sessionActive.value = false
    }

    fun showSubscriptionExpiredDialog() {
        // The dialog is shown only with window focus, and both branches log "subscription_end"
        // with whether the user was notified.
        if (hasWindowFocus()) {
            val navIntent = Intent(this, MainActivity::class.java)
            // Starting MainActivity in a new, cleared task removes this activity and everything
            // behind it from the back stack.
            navIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The dialogs' positive button reports onCancel (DialogButtonListener).
            val restartMain = object : DialogCallbacks {
                override fun onCancel() {
                    startActivity(navIntent)
                    finish()
                }

                override fun onConfirm() {}
            }

            if (User.isSsoUser() || User.isTeacher() || User.isStudent()) {
                AlertDialogs.createConfirmDialog(
                    this,
                    getString(R.string.subscription_expired_title),
                    getString(R.string.subscription_expired_text),
                    getString(R.string.all_ok),
                    false,
                    restartMain)
                    .show()
            } else {
                AlertDialogs.createAlertDialog(
                    this,
                    getString(R.string.subscription_expired_title),
                    getString(R.string.subscription_expired_text),
                    getString(R.string.all_subscribe),
                    getString(R.string.all_no_thanks),
                    false,
                    restartMain,
                    dismissOnNegative = true)
                    .show()
            }

            AnalyticsTracker.trackEvent(
                Event(
                    "subscription_end",
                    mapOf(
                        "user_notified" to BooleanValue(true))))
        } else {
            AnalyticsTracker.trackEvent(
                Event(
                    "subscription_end",
                    mapOf("user_notified" to BooleanValue(false)))) // user did not see message
        }
    }

    fun showDeviceSessionExpiredDialog() {
        if (hasWindowFocus()) {
            val device_session_expire_dialog = MaterialAlertDialogBuilder(this)
                .setTitle(R.string.device_session_expired_title)
                .setMessage(R.string.device_session_expired_description)
                .setPositiveButton(R.string.all_ok) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                .setCancelable(false)
            device_session_expire_dialog.show()
        }
        // Sign-out runs whether or not the dialog could be shown.
        SessionManager.signOutEverything(this)
    }

    fun openPlayStore() {
        // Launch the Play Store app
        var intent =
            Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=${this.packageName}"))
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // Show an error if the Play Store could not be opened
            Toast.makeText(
                this,
                R.string.rate_launch_play_store_error_message,
                Toast.LENGTH_SHORT)
                .show()
        }
    }

    /** Send an email to support using an intent chooser */
    fun sendSupportEmail() {
        // ACTION_SENDTO with a mailto URI offers only email apps. The subject carries User.uid so
        // the message identifies the account.
        val emailIntent =
            Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(R.string.support_customer_service_email), null))
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject, User.uid))
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.support_email_body))
        try {
            startActivity(
                Intent.createChooser(emailIntent, getString(R.string.support_email_app_selection)))
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.support_email_us), Toast.LENGTH_LONG).show()
        }
    }
}
