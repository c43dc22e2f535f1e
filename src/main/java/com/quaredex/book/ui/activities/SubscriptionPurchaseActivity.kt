/*
 * Runs the subscription purchase flow. onCreate shows SubscriptionPurchaseHomeFragment on first
 * start and checks whether payments are possible. selectPackage stores a choice that startPurchase
 * later buys. A successful purchase, and a restore with active entitlements, both end in
 * routeAfterPurchase, which clears the task and opens either the manage screen or the main screen.
 * navigateTo and closeClassroom slide a classroom page over and off the home page while the top
 * icon animates between close and back arrow, and onBackPressed closes that page before leaving.
 */
package com.quaredex.book.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.callbacks3.BaseActivity
import app.callbacks3.PurchaseCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaredex.book.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.purchasePackageWith
import app.databinding.SubscriptionsBaseBinding
import binding.BindingBase
import app.subscription.ClassroomSubscriptionFragment
import app.subscription.SubscriptionPurchaseHomeFragment
import app.subscription.SubscriptionPurchaseViewModel

class SubscriptionPurchaseActivity : BaseActivity() {
    lateinit var binding: SubscriptionsBaseBinding
    /**
     * Read once when the activity is constructed and reused for every commit, lookup and pop
     * below.
     */
    private val fragmentManager = supportFragmentManager
    lateinit var subscriptionPurchaseViewModel: SubscriptionPurchaseViewModel
    var upsellOrigin = "unknown"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        binding = BindingBase.inflateInternal(layoutInflater, R.layout.activity_subscription_purchase, null, false, null)
        setContentView(binding.root)

        // Scoped to this activity, so the same instance survives configuration changes.
        subscriptionPurchaseViewModel = ViewModelProvider(this)[SubscriptionPurchaseViewModel::class]

        // Route us to the correct view (restored by the fragment manager on recreation)
        if (savedInstanceState == null) navigateTo("homeFragment")

        // Falls back to "unknown" when the launching intent carries no origin.
        upsellOrigin = intent.getStringExtra("upsell_origin") ?: "unknown"

        markSessionInactive()
        configurePurchases()

        // Determine if device can handle payments; a subscriber is stopped here
        Purchases.canMakePayments(this, callback = PurchaseCallback(this, 0))

        // progressBar serves as the top icon button. Its image switches between the close and
        // back-arrow animations in navigateTo and closeClassroom.
        binding.progressBar.setOnClickListener { closeClassroom() }
        binding.restorePurchasesText.setOnClickListener { restorePurchases() }
    }

    /**
     * Unknown targets do nothing. The classroom page is added with a tag and a back stack entry so
     * that onBackPressed can find it and closeClassroom can pop it. The home page has neither, so
     * back navigation never removes it.
     */
    fun navigateTo(target: String) {
        when (target) {
            "classroomFragment" -> {
                val newIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.animation_close_to_back_arrow)

                // Moves the home container left by the full root width, for example -1080f on a
                // 1080-pixel-wide root, so it slides fully off screen.
                binding.subscriptionsFragment.animate().translationX(-binding.root.width.toFloat())
                binding.progressBar.setImageDrawable(newIcon)
                newIcon?.start()

                fragmentManager.commit {
                    // Enter, exit, pop-enter and pop-exit animators, in that order. The last two
                    // play when closeClassroom pops the page.
                    setCustomAnimations(
                        R.animator.slide_right_in,
                        R.animator.slide_left_out,
                        R.animator.slide_left_in,
                        R.animator.slide_right_out
                    )
                    add(
                        R.id.fcv_subscription_classroom,
                        ClassroomSubscriptionFragment(),
                        "classroomFragment"
                    )
                    addToBackStack("classroomFragment")
                }
            }
            "homeFragment" -> fragmentManager.commit {
                add(
                    R.id.fcv_subscriptions,
                    SubscriptionPurchaseHomeFragment()
                )
            }
            else -> {}
        }
    }

    /**
     * Errors are logged only when the user did not cancel. On success the first product id decides
     * the route. With no ids the empty string contains no "classroom", so the main screen opens.
     */
    fun purchasePackage(selectedPackage: Package) {
        Purchases.sharedInstance.purchasePackageWith(
            activity = this,
            packageToPurchase = selectedPackage,
            onError = { error, userCancelled ->
                if (!userCancelled) {
                    Log.e("BaseBillingActivity", "Error purchasing ${selectedPackage.identifier}: ${error.message}")
                }
            },
            onSuccess = { storeTransaction, _ ->
                routeAfterPurchase(this, storeTransaction.productIds.firstOrNull().orEmpty())
            }
        )
    }

    fun restorePurchases() {
        // Shown before the request. Both the error and the received callbacks hide it again.
        binding.progressContainer.visibility = View.VISIBLE

        Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                this@SubscriptionPurchaseActivity.hideProgress()
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                this@SubscriptionPurchaseActivity.hideProgress()
                // Active entitlement keys are joined with ", ". For example, "pro" and
                // "classroom_plan" give "pro, classroom_plan", which contains "classroom" and so
                // opens the manage screen. With no active entitlements the user stays on this
                // screen.
                if (customerInfo.entitlements.active.isNotEmpty()) {
                    routeAfterPurchase(
                        this@SubscriptionPurchaseActivity,
                        customerInfo.entitlements.active.keys.joinToString()
                    )
                }
            }
        })
    }

    fun hideProgress() {
        binding.progressContainer.visibility = View.GONE
    }

    fun showPurchaseProgress() {
        binding.progressContainer.visibility = View.VISIBLE
    }

    /** The package chosen on a shelf; the continue button buys it. */
    var selectedPackage: Package? = null

    fun selectPackage(pack: Package) {
        selectedPackage = pack
    }

    /**
     * Does nothing until a package has been selected.
     */
    fun startPurchase() {
        selectedPackage?.let { purchasePackage(it) }
    }

    /** The shelves are filled, so the loading cover goes. */
    fun showPackages() = hideProgress()

    /** Nothing can be bought without packages, as without billing. */
    fun showNoPackagesError() {
        hideProgress()
        showNoBillingDialog()
    }

    /** A classroom purchase goes on to the classroom's management. */
    fun finishAfterPurchase() = routeAfterPurchase(this, "classroom")

    fun showNoBillingDialog() {
        try {
            // Not cancelable, so OK is the way out, and it also finishes the activity. Any
            // exception while building or showing the dialog is logged instead of thrown.
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.billing_unavailable_title_text))
                .setCancelable(false)
                .setMessage(getString(R.string.billing_unavailable_title_description))
                .setPositiveButton(
                    R.string.all_ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            finish()
                        }
                    }
                )
                .show()
        } catch (ex: Exception) {
            Log.e("BaseBillingActivity", "Error displaying no billing dialog $ex")
        }
    }

    /**
     * Reverses navigateTo's classroom step: the icon animates back to a close mark, the home
     * container returns to x = 0 and the classroom entry is popped.
     */
    fun closeClassroom() {
        val newIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.animation_back_arrow_to_close)

        binding.progressBar.setImageDrawable(newIcon)
        binding.subscriptionsFragment.animate().translationX(0f)
        newIcon?.start()
        fragmentManager.popBackStack()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Close the classroom page first; otherwise return to the main activity when asked to
        if (fragmentManager.findFragmentByTag("classroomFragment") != null) {
            closeClassroom()
        } else {
            if (intent.getBooleanExtra("launch_main_activity", false)) {
                val intent = Intent(this, MainActivity::class.java).apply {
                    // Clearing the task makes the main screen the only activity left.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0

        // Classroom purchases go to the manage screen, all others to the main screen
        fun routeAfterPurchase(activity: SubscriptionPurchaseActivity, targetUrl: String) {
            // A literal, case-sensitive substring match anywhere in the string. For example,
            // "yearly.classroom.pro" opens the manage screen and "yearly.pro" opens the main
            // screen. Both routes clear the task and finish the caller.
            if (targetUrl.contains(Regex.fromLiteral("classroom"))) {
                val nextActivity = Intent(activity, SubscriptionManageActivity::class.java).also {
                    it.putExtra("launch_main_activity", true)
                }
                nextActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(nextActivity)
                activity.finish()
            } else {
                val nextActivity = Intent(activity, MainActivity::class.java)
                nextActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(nextActivity)
                activity.finish()
            }
        }
    }
}
