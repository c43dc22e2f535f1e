/*
 * Shows the account details screen: who the user is, what they are subscribed to, and either
 * subscription management or a premium offering. onCreateView inflates the binding, attaches an
 * AccountActionListener with codes 0 to 4 to the five buttons, and hides the restore loader
 * whenever the view model's restoreItem emits. It then checks the active network. With internet it
 * hands the fragment, wrapped, to a premium-status request; without it, it calls bindUserDetails
 * right away. bindUserDetails fills in the offering for users without a subscription and calls
 * bindPremiumDetails for everyone else. trackingId is set when the offering loads and is later
 * sent with the upsell analytics event.
 */
package account.ui

import android.animation.LayoutTransition
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.billing.PurchaseResultHandler
import app.bridge.AdapterWrapper
import app.databinding.AccountDetailsBindingBase
import app.prinetix.PremiumOfferingHelper
import app.prinetix.SessionManager
import app.premium.StoreType
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.revenuecat.purchases.Purchases
import java.text.SimpleDateFormat
import java.util.Date

class AccountDetailsFragment : Fragment() {
    /**
     * This is assigned in onCreateView, and every other method reads it, including
     * hideRestoreProgress, so calling any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountDetailsBinding: AccountDetailsBindingBase
    /**
     * This stays null until the offering's onLoaded runs; until then the analytics event sends the
     * literal text "null".
     */
    var trackingId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        accountDetailsBinding = AccountDetailsBindingBase.inflate(inflater, container, false)

        // set up 'manage subscription' or 'sign up for premium'
        accountDetailsBinding.manageSubscriptionClickableArea.setOnClickListener(AccountActionListener(this, 0))

        // request account deletion
        accountDetailsBinding.requestDeletionButton.setOnClickListener(AccountActionListener(this, 1))
        // restore purchases
        accountDetailsBinding.restorePurchasesButton.setOnClickListener(AccountActionListener(this, 2))
        // start a purchase from the upsell card
        accountDetailsBinding.readActivityUpsellBinding.firstButton.setOnClickListener(AccountActionListener(this,3))
        accountDetailsBinding.readActivityUpsellBinding.secondButton.setOnClickListener(AccountActionListener(this, 4))
        (activity as? AccountManagementActivity)?.run {
            // Any emission hides the loader, whatever its value, and observing with
            // viewLifecycleOwner ties the observer to the view's lifetime.
            accountManagementViewModel.restoreItem.observe(viewLifecycleOwner) {
                hideRestoreProgress(this@AccountDetailsFragment)
            }
        }

        // animate layout changes
        accountDetailsBinding.manageSubscriptionLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The ConnectivityManager is taken from App.propertyHolder rather than the fragment's own
        // context.
        val connectivityManager =
            App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This is null when there is no active network, so the internet check below fails and the
        // screen is bound from local data.
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // use the current network state to correctly render the subscription screen
        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
            // On this path the details are not bound here; the fragment goes to the status request
            // wrapped in an AdapterWrapper.
            SessionManager.requestPremiumStatus(
                isLogin = false,
                listener = AdapterWrapper(this)
            )
        else
            bindUserDetails()

        return accountDetailsBinding.root
    }

    fun bindUserDetails() {
        // With an empty name the heading keeps whatever text the layout already had.
        if (User.name.isNotEmpty()) {
            val userHeading = getString(R.string.account_management_hello_user_name, User.name)
            accountDetailsBinding.subscriptionManagedThroughText.text = userHeading
        }
        accountDetailsBinding.currentSubscriptionTypeText.text = User.getUserRoleDisplayName()

        // without a subscription, show the premium offering instead
        if (!User.hasSubscription()) {
            // Without a context, for example once detached, nothing is loaded and the layouts keep
            // their current visibility.
            context?.let {
                val h = accountDetailsBinding.readActivityUpsellBinding
                // The recommended product fills the upsell card's text views, and onLoaded stores
                // its id in trackingId for checkPurchasesAvailable.
                PremiumOfferingHelper.loadRecommendedProductId(
                    it,
                    headlineView = h.fourthText,
                    priceView = h.secondText,
                    subheadlineView = h.firstText,
                    termsView = h.thirdText,
                    subscribeButton = h.firstButton,
                    onLoaded = { id -> trackingId = id }
                )

                accountDetailsBinding.userDetailsLayout.visibility = View.GONE
                accountDetailsBinding.progressBarLayout.visibility = View.GONE
                accountDetailsBinding.subscriptionOfferingLayout.visibility = View.VISIBLE
            }
        } else {
            bindPremiumDetails()
        }
    }

    /**
     * isYearly is true from the first upsell button and false from the second; it goes both into
     * the analytics event and into PurchaseResultHandler.
     */
    fun checkPurchasesAvailable(isYearly: Boolean) {
        AnalyticsTracker.trackEvent(AnalyticsEvents.premiumUpsellTapEvent("account_management", trackingId.toString(), isYearly))

        context?.let {
            Purchases.canMakePayments(
                context = it,
                callback = PurchaseResultHandler(this,it, isYearly)
            )
        }
    }

    companion object {
        @JvmStatic
        fun hideRestoreProgress(fragment: AccountDetailsFragment) {
            fragment.accountDetailsBinding.fullScreenLoaderLayout.visibility = View.GONE
        }
    }

    fun bindPremiumDetails() {
        // Without a premium status the method returns early and leaves the whole view untouched.
        val premiumStatus = User.premiumStatus ?: return

        // The checks run in order, so a user who is both an SSO user and a classroom user gets the
        // SSO label.
        val subscribedTo = when {
            User.isSsoUser() -> getString(R.string.settings_manage_premium_plans_label)
            User.hasClassroom() -> getString(R.string.settings_manage_classroom_subscription_label)
            User.hasPremiumPass() -> getString(R.string.settings_manage_premium_pass_label)
            else -> getString(R.string.settings_manage_existing_subscription_label)
        }
        accountDetailsBinding.currentSubscriptionExpirationText.text = subscribedTo

        accountDetailsBinding.currentUserRoleText.text = premiumStatus.productDisplayName

        // expirationDate is read as epoch milliseconds and formatted in the default locale and
        // time zone; when it is null the expiry line is hidden instead.
        User.expirationDate?.let {
            accountDetailsBinding.welcomeUserText.text = getString(
                R.string.subscription_will_expire,
                SimpleDateFormat("MMMM dd, yyyy").format(Date(it.toLong()))
            )
        } ?: run { accountDetailsBinding.welcomeUserText.visibility = View.GONE }

        User.premiumSubscriptionStoreType()?.let {
            val subscriptionManagedThroughString = when (it) {
                StoreType.app_store, StoreType.mac_app_store -> {
                    getString(R.string.subscription_store_apple_app_store)
                }

                StoreType.play_store -> {
                    getString(R.string.subscription_store_google_play)
                }

                // A promotional subscription shows its end date when one is known, and the
                // non-renewing text when it is not.
                StoreType.promotional -> {
                    User.expirationDate?.let { expirationDate ->
                        getString(
                            R.string.subscription_store_promotional,
                            SimpleDateFormat("MMMM dd, yyyy").format(Date(expirationDate.toLong()))
                        )
                    } ?: getString(R.string.account_management_this_is_a_non_renewing_sub)
                }

                else -> {
                    getString(R.string.subscription_store_default)
                }
            }
            accountDetailsBinding.manageSubscriptionTitleText.text = subscriptionManagedThroughString
        } ?: getString(R.string.subscription_store_default)

        // This shows progressBarLayout and hides both userDetailsLayout and the offering layout.
        accountDetailsBinding.userDetailsLayout.visibility = View.GONE
        accountDetailsBinding.subscriptionOfferingLayout.visibility = View.GONE
        accountDetailsBinding.progressBarLayout.visibility = View.VISIBLE

        // The management row is disabled only when all three hold: there is no management URL, no
        // classroom, and no SSO. If any one of them is missing, the row stays tappable with its
        // icons and label showing.
        if (User.premiumSubscriptionManagementURL() == null && !User.hasClassroom() && !User.isSsoUser()) {
            accountDetailsBinding.creditCardImage.visibility = View.GONE
            accountDetailsBinding.rightArrowImage.visibility = View.GONE
            accountDetailsBinding.manageSubscriptionClickableArea.isClickable = false
            accountDetailsBinding.manageSubscriptionClickableArea.isFocusable = false
            accountDetailsBinding.currentSubscriptionExpirationText.visibility = View.GONE
        } else {
            accountDetailsBinding.creditCardImage.visibility = View.VISIBLE
            accountDetailsBinding.rightArrowImage.visibility = View.VISIBLE
            accountDetailsBinding.manageSubscriptionClickableArea.isClickable = true
            accountDetailsBinding.manageSubscriptionClickableArea.isFocusable = true
            accountDetailsBinding.currentSubscriptionExpirationText.visibility = View.VISIBLE
        }
    }
}
