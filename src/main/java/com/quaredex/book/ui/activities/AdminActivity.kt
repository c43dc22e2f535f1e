/*
 * Builds an admin screen that shows build and user details and connects switches and buttons to
 * handlers. onCreate inflates the layout, prints the version, a fixed build time, the experiment
 * install number, the anonymous-read flag, the free-read count and the usage context. Each switch
 * starts from a boolean in OnboardingPrefs, and each control gets an AdminOptionClickListener or
 * AdminClickListener that is told apart only by its integer. Last, loadUserCoins requests the
 * user's Firestore coin document, and the result is handed back to this activity through
 * FirestoreResultListener. adminActivityBinding must be assigned before the show methods run,
 * because they write straight into it.
 */
package com.quaredex.book.ui.activities

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import binding.BindingBase
import app.callbacks3.AdminClickListener
import app.callbacks3.AdminOptionClickListener
import app.callbacks3.BaseActivity
import app.databinding.AbstractSettingsBinding
import app.firestore.FirestoreResultListener
import app.prinetix.FreeReadLimits
import app.prinetix.OnboardingPrefs
import app.strings.Concat
import com.google.firebase.firestore.FirebaseFirestore
import com.quaredex.book.R
import com.quaredex.book.data.db.ExperimentType
import com.quaredex.book.data.db.User
import java.util.Date

class AdminActivity : BaseActivity() {

    companion object {

        /**
         * A flag value of 0 asks getPackageInfo for the basic package fields only.
         */
        const val NO_FLAGS = 0
    }

    lateinit var adminActivityBinding: AbstractSettingsBinding

    val screenName: String = "AdminView"

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)

        adminActivityBinding = BindingBase.inflateInternal<AbstractSettingsBinding>(
            layoutInflater, R.layout.activity_admin, null, false, null
        ) as AbstractSettingsBinding
        setContentView(adminActivityBinding.root)

        // package version information to show
        val packageInfo = try {
            // If NameNotFoundException is thrown, the stack trace is printed and packageInfo
            // becomes null. The screen then shows an empty version name and build 0.
            packageManager.getPackageInfo(packageName, NO_FLAGS)
        } catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
            null
        }

        val versionBuild = packageInfo?.let { it.versionName.toString() } ?: ""
        @Suppress("DEPRECATION")
        val versionCode = packageInfo?.let {
            // On API 28 (P) and later, the long code is cut to an Int, keeping the low 32 bits.
            // For example, 0x100000005 becomes 5. Older devices read the deprecated Int field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toInt() else it.versionCode
        } ?: 0

        // The version line goes into cacheSizeText and reads, for example, "Version: 2.1 (Release)
        // Build: 42".
        adminActivityBinding.cacheSizeText.text = "Version: " + versionBuild + " (Release) Build: " + versionCode
        // fixed build timestamp
        adminActivityBinding.languageText.text = "Build time: " + Date(1751904516170L)

        val preferences = OnboardingPrefs.prefs

        // Each switch shows the preference key named on its line, not the setting its view name
        // suggests. A key that was never set shows as off.
        adminActivityBinding.cellularSwitch.isChecked = preferences.getBoolean("noCurrentPicksCampaign", false)
        // Every AdminOptionClickListener here gets this activity plus a different integer from 0
        // to 15. That integer is the only thing that tells the handlers apart, so reusing one
        // would make two controls do the same thing.
        adminActivityBinding.cellularSwitch.setOnClickListener(AdminOptionClickListener(this, 15))

        adminActivityBinding.autoPlaySwitch.isChecked = preferences.getBoolean("noWinnersPicksCampaign", false)
        adminActivityBinding.autoPlaySwitch.setOnClickListener(AdminOptionClickListener(this, 1))

        adminActivityBinding.syncSwitch.isChecked = preferences.getBoolean("alwaysZeroVotes", false)
        adminActivityBinding.syncSwitch.setOnClickListener(AdminOptionClickListener(this, 2))

        adminActivityBinding.darkModeSwitch.isChecked = preferences.getBoolean("alwaysNoBillingAvailable", false)
        adminActivityBinding.darkModeSwitch.setOnClickListener(AdminOptionClickListener(this, 3))

        adminActivityBinding.emailSwitch.isChecked = preferences.getBoolean("alwaysPremiumSubscription", false)
        adminActivityBinding.emailSwitch.setOnClickListener(AdminOptionClickListener(this, 4))

        adminActivityBinding.clearCacheButton.setOnClickListener(AdminClickListener(0))

        adminActivityBinding.backButton.setOnClickListener(AdminOptionClickListener(this, 5))

        // Comparing with true means the switch is on only when isInExperiment returns exactly
        // true.
        adminActivityBinding.pushSwitch.isChecked = User.isInExperiment(ExperimentType.SUBSCRIPTION) == true
        adminActivityBinding.pushSwitch.setOnClickListener(AdminOptionClickListener(this, 6))

        val experimentInstallNumber = User.experimentInstallNumber
        showExperimentInstallNumber(experimentInstallNumber)

        // indicate if the user has anonymously read content before
        val userHasRead = FreeReadLimits.hasAnonymousRead
        showAnonymousReadStatus(userHasRead)

        adminActivityBinding.infoText.text =
            "User 'free read' books read: " + FreeReadLimits.getRemainingViews()

        // User Context
        adminActivityBinding.copyrightText.text = Concat.concatValue("User Context: ", User.usageContext)

        adminActivityBinding.accountButton.setOnClickListener(AdminClickListener(1))
        adminActivityBinding.changeButton.setOnClickListener(AdminOptionClickListener(this, 0))
        adminActivityBinding.logoutButton.setOnClickListener(AdminOptionClickListener(this, 7))
        adminActivityBinding.shareButton.setOnClickListener(AdminOptionClickListener(this, 8))

        // This runs after every listener is attached, so the screen is usable while the Firestore
        // request is still pending.
        loadUserCoins()

        adminActivityBinding.ratingButton.setOnClickListener(AdminOptionClickListener(this, 9))
        adminActivityBinding.avatarImage.setOnClickListener(AdminOptionClickListener(this, 10))
        adminActivityBinding.feedbackButton.setOnClickListener(AdminOptionClickListener(this, 11))
        adminActivityBinding.aboutButton.setOnClickListener(AdminOptionClickListener(this, 12))
        adminActivityBinding.supportButton.setOnClickListener(AdminOptionClickListener(this, 13))
        adminActivityBinding.deleteButton.setOnClickListener(AdminOptionClickListener(this, 14))

    }

    // loads the user's coin document
    fun loadUserCoins() {
        val uid = User.uid
        // nothing to load without a user id
        if (uid.isNullOrEmpty()) {
            return
        }
        val firebaseFirestore = FirebaseFirestore.getInstance()
        // The document id is the user's uid. Task.addOnCompleteListener fires on both success and
        // failure, so FirestoreResultListener(this, 2) receives either outcome.
        firebaseFirestore.collection("userCoins")
            .document(uid)
            .get()
            .addOnCompleteListener(FirestoreResultListener(this, 2))
    }

    fun showExperimentInstallNumber(experimentInstallNumber: Int) {
        val message = "Experiment install number: $experimentInstallNumber"

        // Writes into versionText, so this can only be called once onCreate has inflated the
        // binding.
        adminActivityBinding.versionText.text = message
    }

    fun showAnonymousReadStatus(userHasRead: Boolean) {
        val message = "User has read anonymously: $userHasRead"

        // Writes into footerText, which has the same need for the binding to be inflated first.
        adminActivityBinding.footerText.text = message
    }
}
