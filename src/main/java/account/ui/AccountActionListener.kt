/*
 * Handles the account screen's button taps by switching on the integer code it was built with.
 * Code 0 opens subscription management, either the store page for a premium user's management URL
 * or the in-app SubscriptionManageActivity. Code 1 blurs the screen and slides up the account
 * deletion popup. Code 2 shows the full-screen loader and asks RevenueCat to restore purchases.
 * Codes 3 and any other value call back into the fragment's checkPurchasesAvailable with true or
 * false.
 */
package account.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.blur.BlurOverlay
import app.purchases.PurchaseCompletion
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.SubscriptionManageActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.book.ui.activities.mvvm.popups.AccountDeletionPopup
import com.revenuecat.purchases.Purchases

/**
 * One instance is created per button, and the fragment gives each one the fixed code that picks
 * its branch.
 */
class AccountActionListener(
    private val fragment: AccountDetailsFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // open the store's subscription management page, or the in-app subscription screen
                if (User.hasPremium()) {
                    val premiumURL = User.premiumSubscriptionManagementURL()
                    // The result is Unit only when a management URL exists and the host is an
                    // AccountManagementActivity; otherwise it is null.
                    val success = premiumURL?.let {premiumURL ->
                        val context = fragment.activity
                        val activity: AccountManagementActivity? = when(context) {
                            is AccountManagementActivity -> context
                            else -> null
                        }
                        activity?.let {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, premiumURL)
                                it.startActivity(intent)
                            } catch(err: ActivityNotFoundException) {
                                err.message?.let { Log.e("BaseBillingActivity", it) }
                            }
                            // Returning Unit even after the exception is caught keeps the result
                            // non-null, so the fallback below does not run once a host activity
                            // was found.
                            Unit
                        }
                    }
                    // A null result means there was no URL or no suitable host, so the in-app
                    // management screen opens instead.
                    if (success == null)
                        fragment.startActivity(Intent(fragment.context, SubscriptionManageActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.context, SubscriptionManageActivity::class.java))
                }
            }

            1 -> {
                // request account deletion
                val activity = fragment.activity as? AccountManagementActivity
                // The check is false when the host is not an AccountManagementActivity or an
                // animation is already running, so repeated taps do not stack popups.
                if (activity?.isAnimating == false) {
                    // blur the screen behind the popup
                    val blurOverlay = BlurOverlay(activity)
                    blurOverlay.size.depth = Color.argb(5, 255, 255, 255)
                    blurOverlay.blurAsync = true
                    blurOverlay.fadeIn = true
                    blurOverlay.fadeDuration = 500

                    // The blur is captured from the host's root view before the popup starts,
                    // while the account screen is still showing.
                    blurOverlay.captureBlur(activity.binding.root.rootView as ViewGroup)

                    // slide up the account deletion popup
                    val intent = Intent(activity, AccountDeletionPopup::class.java)
                    activity.startActivity(intent)
                    // This is called right after startActivity so that the slide animations apply
                    // to this popup transition.
                    activity.overridePendingTransition(R.animator.slide_up, R.animator.slide_down)
                    // Setting this flag blocks this branch until something clears it again.
                    activity.isAnimating = true
                }
            }

            2 -> {
                // restore purchases
                fragment.accountDetailsBinding.fullScreenLoaderLayout.visibility = View.VISIBLE
                Purchases.sharedInstance.restorePurchases(
                    PurchaseCompletion(
                        reference = fragment
                    )
                )
            }

            // Code 3 comes from the upsell card's first button and passes true; code 4 from the
            // second button falls through to the else branch and passes false.
            3 -> {
                fragment.checkPurchasesAvailable(true)
            }
            else -> {
                fragment.checkPurchasesAvailable(false)
            }
        }
    }
}
