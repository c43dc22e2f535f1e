/*
 * Shows the upsell screen that ends onboarding and wires its three buttons. On view creation it
 * passes the binding's upsell views to PremiumOfferingHelper, whose onLoaded callback stores a
 * value in planTermsText. startPurchase reports that value with the tap event before it asks
 * RevenueCat whether payments are possible. loadRemoteConfig marks onboarding completed and then
 * reads one Firebase Realtime Database value, passing success and failure to separate callback
 * objects.
 */
package app.ebook

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ActivityFailureHandler
import app.callbacks3.CallbackDispatcher
import app.callbacks3.SuccessDispatcher
import androidx.fragment.app.Fragment
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Purchases
import app.databinding.OnboardingCompleteBindingBase
import binding.BindingBase
import billing.ResultHandler
import app.prinetix.OnboardingPrefs
import app.prinetix.PremiumOfferingHelper

/**
 * Promotes premium at the end of onboarding.
 */
public class OnboardingCompletedFragment : Fragment() {
    public lateinit var completedOnboardingBinding: OnboardingCompleteBindingBase
    public var planTermsText: String? = null

    public val upsellSource = "onboarding_upsell"
    /**
     * Together with gracePeriodConfigKey, this names the parent and child nodes that
     * loadRemoteConfig reads.
     */
    public val settingsName = "appSettings"
    public val gracePeriodConfigKey = "prinetixLimitNewUserGracePeriodDays"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        completedOnboardingBinding = BindingBase.inflateInternal(inflater, R.layout.fragment_onboarding_completed, container, false, null)
        // Offering content loads only while the fragment has a context; without one nothing is
        // loaded and planTermsText stays null.
        context?.let {
            PremiumOfferingHelper.loadRecommendedProductId(
                context = it,
                headlineView = completedOnboardingBinding.upsellTitle,
                priceView = completedOnboardingBinding.featuredPlanDetails,
                subheadlineView = completedOnboardingBinding.upsellDescription,
                introView = completedOnboardingBinding.featuredPlanShortDescription,
                termsView = completedOnboardingBinding.planTerms,
                subscribeButton = completedOnboardingBinding.tryFreeAndSubscribeButton,
                bubbleList = completedOnboardingBinding.bubbleLabels,
                onLoaded = { id -> planTermsText = id }
            )
        }

        // Each button gets its own listener instance with a distinct integer, and these are
        // attached even when no context was available above.
        completedOnboardingBinding.skipButton.setOnClickListener(DialogActionListener(this, 0))
        completedOnboardingBinding.viewAllPlans.setOnClickListener(DialogActionListener(this, 1))
        completedOnboardingBinding.tryFreeAndSubscribeButton.setOnClickListener(DialogActionListener(this, 2))

        return completedOnboardingBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (User.revenuecatOfferingIds.contains("premium.edu")) {
            AnalyticsTracker.trackScreen(requireActivity(), "onboard_upsell")
        } else {
            AnalyticsTracker.trackScreen(requireActivity(), "onboard_upsell")
        }
    }

    public fun loadRemoteConfig() {
        // The completion flag is written before the read starts, so it is recorded whether the
        // read later succeeds or fails.
        OnboardingPrefs.markOnboardingCompleted()
        val reference = FirebaseDatabase.getInstance().reference
            .child(settingsName)
            .child(gracePeriodConfigKey)
        reference.get()
            .addOnSuccessListener(SuccessDispatcher(CallbackDispatcher(this, 13), 4))
            .addOnFailureListener(ActivityFailureHandler(this, 4))
    }

    /**
     * Start the purchase process and record the analytics event
     */
    public fun startPurchase(isTrial: Boolean) {
        // The event is sent before the payment check and whether or not a context exists; if
        // onLoaded has not run yet, planTermsText.toString() reports the text "null".
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.premiumUpsellTapEvent(
                "completed_onboarding",
                planTermsText.toString(),
                isTrial
            )
        )
        // A detached fragment skips the payment check, so only the analytics event is recorded.
        context?.let {
            Purchases.canMakePayments(it, callback = ResultHandler(2, this, isTrial))
        }
    }
}
