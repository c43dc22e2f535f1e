/*
 * Builds the subscription purchase home screen from the cached premium offering, which is a pair
 * whose second element is an NfxOffering. It takes its view model from the host
 * SubscriptionPurchaseActivity, so it must be hosted there. If the offering has bullet points,
 * they fill the options list; otherwise the viewModel section is shown instead. It then requests
 * premium status through a BackgroundDispatcher. Classroom views are toggled from the view model's
 * "classroom" package group. Companion helpers compare packages by price per day.
 */
package app.subscription

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.pricing.PackagePricing
import app.callbacks3.BackgroundDispatcher
import app.databinding.BaseSubscriptionsBinding
import binding.BindingBase
import com.quaredex.book.R
import app.listeners.DispatchClickListener
import app.prinetix.FreeReadLimits
import app.prinetix.PlanResources
import app.prinetix.SessionManager
import app.ui.adapters.SubscriptionCheckPointAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.subscription.NfxOffering
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType

class SubscriptionPurchaseHomeFragment : Fragment() {

    lateinit var subscriptionPurchaseViewModel: SubscriptionPurchaseViewModel
    lateinit var subscriptionPurchaseHomeBinding: BaseSubscriptionsBinding
    var isOfferLoaded = false
    private var premiumOffering: NfxOffering? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        subscriptionPurchaseHomeBinding = BindingBase.inflateInternal(inflater, R.layout.fragment_subscription_purchase_home, container, false, null)
        // This cast throws if the fragment is attached to any other activity or to none.
        subscriptionPurchaseViewModel =
            (activity as SubscriptionPurchaseActivity).subscriptionPurchaseViewModel
        val offeringData = User.revenuecatPremiumOfferingObject

        if (offeringData != null){
            val offering = offeringData?.first
            premiumOffering = offeringData.second
        }

        // Evaluates to the configured RecyclerView only when the offering, its bullet points and
        // the context are all present; in any other case it is null.
        val openForDiscount = premiumOffering?.bodyBulletPoints?.let {
            if (context == null) {
                null
            } else {
                subscriptionPurchaseHomeBinding.optionsList.apply {
                    layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    val recyclerAdapter =
                        SubscriptionCheckPointAdapter(it, true)
                    adapter = recyclerAdapter
                }
            }
        }

        // With no bullet list shown, the viewModel root section becomes visible as the fallback
        // content.
        if (openForDiscount==null){
            subscriptionPurchaseHomeBinding.viewModel.root.isVisible = true
        }
        // Once the premium status is back (whatever it says) the offerings are loaded.
        if (activity is SubscriptionPurchaseActivity) {
            // This runs only when the host is a SubscriptionPurchaseActivity.
            SessionManager.requestPremiumStatus(false, BackgroundDispatcher(this@SubscriptionPurchaseHomeFragment, 13))
        }

        subscriptionPurchaseHomeBinding.trialTitleText.setOnClickListener(DispatchClickListener(this, 24))
        return subscriptionPurchaseHomeBinding.root
    }

    /**
     * Hides the icon, the label and the trial title, but leaves titleText in whatever state it
     * already has.
     */
    fun hideClassroomViews() {
        subscriptionPurchaseHomeBinding.viewModel.iconImage.visibility = View.GONE
        subscriptionPurchaseHomeBinding.viewModel.labelText.visibility = View.GONE
        subscriptionPurchaseHomeBinding.trialTitleText.visibility = View.GONE
    }

    /**
     * A missing or empty "classroom" group hides the classroom views. Any non-empty group shows
     * them together with titleText.
     */
    fun updateClassroomViews() {
        val packages = subscriptionPurchaseViewModel.packageGroups["classroom"]
        if (packages == null) {
            hideClassroomViews()
        } else {
            if (packages.isEmpty()) {
                hideClassroomViews()
            } else {
                subscriptionPurchaseHomeBinding.viewModel.iconImage.visibility = View.VISIBLE
                subscriptionPurchaseHomeBinding.viewModel.labelText.visibility = View.VISIBLE
                subscriptionPurchaseHomeBinding.trialTitleText.visibility = View.VISIBLE
                subscriptionPurchaseHomeBinding.titleText.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        // Picks the package with the lowest price per day (price in micros)
        fun findCheapestPackage(packages: List<Package>): Package? {
            var cheapestPackage: Package? = null
            var cheapestPrice = Double.MAX_VALUE
            for (p in packages) {
                val days = FreeReadLimits.getPackageDays(p.packageType)?.toInt()

                if (days == null) continue
                // For example, 9,990,000 micros over 30 days becomes 9.99 / 30 ≈ 0.333 per day. A
                // day count of 0 yields Infinity or NaN, and neither passes the comparison below.
                val price = PackagePricing.priceMicros(p).div(1E6).div(days)
                if (price < cheapestPrice) {
                    cheapestPrice = price
                    cheapestPackage = p
                }
            }
            return cheapestPackage
        }

        /**
         * The fragment argument does not affect the result. Any type not listed here, such as
         * LIFETIME, maps to 0.
         */
        fun packageTypeToDays(fragment: SubscriptionPurchaseHomeFragment, type: PackageType): Int {
            return when (type) {
                PackageType.WEEKLY -> 7
                PackageType.MONTHLY -> 30
                PackageType.TWO_MONTH -> 60
                PackageType.THREE_MONTH -> 90
                PackageType.SIX_MONTH -> 180
                PackageType.ANNUAL -> 365
                else -> 0
            }
        }
    }

}
