/*
 * Shows the signed-in user's subscription and classroom details. onCreate asks SessionManager for
 * premium status and fills the SSO district, school and class views from the premium site's
 * analytics payload. It then picks which description, footer, logo and store text to show from
 * User's tier checks and a stored admin-forced flag. checkClassroomName is the shared step that
 * runs when status or token requests complete. openManagementPage launches the management URL and
 * is reached from the secondary button, the description label and the logo.
 */
package com.quaredex.book.ui.activities

import app.ui.adapters.GenericStringAdapter
import app.analytics2.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.BaseActivity
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import app.databinding.SubscriptionManageBinding
import binding.BindingBase
import app.ebook.EditClassroomFragment
import app.prinetix.OnboardingPrefs
import app.prinetix.SessionManager
import app.premium.StoreType

class SubscriptionManageActivity: BaseActivity() {
    /**
     * Assigned in onCreate before any callback that reads it is registered, so checkClassroomName
     * can use it from those callbacks.
     */
    lateinit var binding: SubscriptionManageBinding
    /**
     * Product id to package type name, in the order the offering lists its packages, since a
     * LinkedHashMap keeps insertion order.
     */
    val intervalTypeMap = LinkedHashMap<String, String>()

    /**
     * Only the first classroom is read. A null name leaves the title unchanged, while a non-null
     * but empty name still overwrites it. For students the content layout's visibility is not
     * touched here.
     */
    fun checkClassroomName() {
        User.premiumStatus?.classrooms?.firstOrNull()?.classroomName?.let {
            binding.titleText.text = it
        }

        if (!User.isStudent()) {
            binding.contentLayout.visibility = View.VISIBLE
            if (User.premiumStatus?.classrooms?.firstOrNull()?.classroomName.isNullOrEmpty()) {
                // Opens a new editor dialog each time this runs while the first classroom has no
                // name.
                EditClassroomFragment().show(supportFragmentManager, "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Chosen on every resume, so the screen name follows the classroom state each time the
        // activity returns to the foreground.
        AnalyticsTracker.trackScreen(this, if (User.hasClassroom()) "manage_classroom" else "account_details")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        // Initialize UI
        binding = BindingBase.inflateInternal(layoutInflater, R.layout.activity_subscription_manage, null, false, null)
        setContentView(binding.root)
        markSessionInactive()
        // Kept ahead of the Purchases.sharedInstance use further down.
        configurePurchases()
        // The callback refreshes the title and dialog once fresh status arrives, in addition to
        // the classroom checks at the end of onCreate.
        SessionManager.requestPremiumStatus(false) { checkClassroomName() }

        // Configure toolbar
        binding.toolbarBinding.toolbar.apply {
            title = getString(R.string.subscription_manage_title)
            // The toolbar's navigation icon follows the same path as the system back action.
            setNavigationOnClickListener { onBackPressed() }
        }

        // Collect package interval types from the current RevenueCat offering
        Purchases.sharedInstance.getOfferingsWith(
            onError = { },
            onSuccess = { offerings ->
                offerings.current?.let { offering ->
                    offering.availablePackages.forEach { subscriptionPackage ->
                        intervalTypeMap[subscriptionPackage.product.id] = subscriptionPackage.packageType.name
                    }
                }
            }
        )
        User.premiumSubscriptionIntervalType(intervalTypeMap)

        val subscriptionStoreType = User.premiumSubscriptionStoreType()

        // Get site analytics payload from premium status
        val analyticsPayload = User.premiumStatus?.premiumSite?.analyticsPayload

        // Show SSO info if it exists
        if (analyticsPayload != null) {
            // Becomes true if any one of the three SSO keys is present, and decides the
            // container's visibility at the end. For example, a payload holding only
            // sso_class_names hides the district and school views, shows the class list and shows
            // the container.
            var showSso = false

            // get district name
            if (analyticsPayload.keys.contains("sso_district_name")) {
                showSso = true
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_district_title)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_district_value)?.let {
                    it.visibility = View.VISIBLE
                    // The value is converted with toString, so a key that is present but maps to
                    // null shows the text "null".
                    it.text = analyticsPayload["sso_district_name"].toString()
                }
            } else {
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_district_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_district_value)?.visibility = View.GONE
            }

            // get school names
            if (analyticsPayload.keys.contains("sso_school_names")) {
                showSso = true
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_schools_title)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<RecyclerView>(R.id.rv_subscription_manage_sso_your_schools_value)?.let {
                    (analyticsPayload["sso_school_names"] as? ArrayList<String>)?.let { schoolNames ->
                        it.apply {
                            visibility = View.VISIBLE
                            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            adapter = GenericStringAdapter(
                                0,
                                schoolNames
                            )
                        }
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_schools_title)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_subscription_manage_sso_your_schools_value)?.visibility = View.GONE
            }

            // get list of class names
            if (analyticsPayload.keys.contains("sso_class_names")) {
                showSso = true
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_classrooms_title)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<RecyclerView>(R.id.rv_subscription_manage_sso_your_classrooms_value)?.let {
                    (analyticsPayload["sso_class_names"] as? ArrayList<String>)?.let { classroomNames ->
                        it.apply {
                            visibility = View.VISIBLE
                            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            adapter = GenericStringAdapter(
                                0,
                                classroomNames
                            )
                        }
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_subscription_manage_sso_your_classrooms_title)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_subscription_manage_sso_your_classrooms_value)?.visibility = View.GONE
            }

            // show SSO layout if settings exist
            findViewById<ConstraintLayout>(R.id.cl_subscription_manage_sso_info)?.apply {
                visibility = if (showSso) View.VISIBLE else View.GONE
            }

        } else {
            // No SSO info available
            binding.footerLayout.visibility = View.GONE
        }

        // Update for tier capabilities
        if (User.hasPremiumPass() || User.isStudent() || User.isSsoUser()) {
            // The text below is still assigned, because visibility and content are set
            // independently.
            binding.descriptionText.visibility = View.GONE
        }
        binding.descriptionText.text = getString(R.string.subscription_manage_subscription_label)
        binding.primaryButton.setOnClickListener { finish() }
        binding.secondaryButton.setOnClickListener { openManagementPage() }

        // Admin-forced premium or a missing management URL hides the management links
        if (OnboardingPrefs.prefs.getBoolean("alwaysPremiumSubscription", false) ||
            User.premiumSubscriptionManagementURL() == null
        ) {
            // Hiding here is never undone. The else branch also never makes the description
            // visible, so a label hidden above stays hidden there even though it gets a click
            // listener.
            binding.descriptionText.visibility = View.GONE
            binding.footerText.visibility = View.GONE
        } else {
            // Open the subscription management page from the label and the icon
            binding.descriptionText.setOnClickListener { openManagementPage() }
            binding.logoImage.apply {
                visibility = View.VISIBLE
                setOnClickListener { openManagementPage() }
            }
        }

        // Set public store subscription message for end-user
        var storeText = if (subscriptionStoreType != null) {
            when (subscriptionStoreType) {
                StoreType.app_store,
                StoreType.mac_app_store -> getString(R.string.subscription_store_apple_app_store)
                StoreType.play_store -> getString(R.string.subscription_store_google_play)
                // The subscription end date fills the promotional string's format argument.
                StoreType.promotional -> getString(
                    R.string.subscription_store_promotional,
                    User.premiumSubscriptionEndDate()
                )
                else -> getString(R.string.subscription_store_default)
            }
        } else {
            getString(R.string.subscription_store_default)
        }

        // Mark subscriptions forced by an admin
        if (OnboardingPrefs.prefs.getBoolean("alwaysPremiumSubscription", false)) {
            storeText += "--ADMINFORCED"
        }

        binding.footerText.apply {
            if (User.hasPremiumPass() || User.isSsoUser()) {
                visibility = View.GONE
            }
            text = storeText
        }

        // The first branch covers users with no classroom, a first classroom whose id is null or
        // empty, or SSO users. A token is requested only for a non-student, non-SSO user who has a
        // classroom, which inside this branch means the first id is missing or empty. For example,
        // a teacher whose classroom id is empty gets a token request, and checkClassroomName runs
        // when it returns.
        if (!User.hasClassroom() || User.premiumStatus?.classrooms?.firstOrNull()?.id.isNullOrEmpty() || User.isSsoUser()) {
            if(User.hasClassroom() && !User.isStudent() && !User.isSsoUser()) {
                User.firebaseRequestToken {
                    checkClassroomName()
                }
            }
        } else {
            // In this branch the id is known to be non-empty, so checkClassroomName runs directly.
            User.premiumStatus?.classrooms?.firstOrNull()?.id?.let {
                checkClassroomName()
            }
        }

        // Logged once per creation, unlike the screen tracking, which repeats on every resume.
        AnalyticsTracker.trackEvent(Event("manage_subscription"))
    }

    fun openManagementPage() {
        // A missing handler for the URL is caught and logged only when the exception has a
        // message, and the screen stays open.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, User.premiumSubscriptionManagementURL())
            )
        } catch (ex: ActivityNotFoundException) {
            ex.message?.let { Log.e("BaseBillingActivity", it) }
        }
    }
}
