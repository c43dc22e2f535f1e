package app.ebook

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ActivityFailureHandler
import callbacks.CallbackDispatcher
import app.callbacks3.SuccessDispatcher
import com.google.android.gms.tasks.TaskCompletionSource
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Purchases
import app.databinding.OnboardingCompleteBindingBase
import f0.g_2
import billing.ResultHandler
import app.prinetix.OnboardingPrefs
import app.prinetix.PremiumOfferingHelper

/**
 * Promotes premium at the end of onboarding.
 */
public class OnboardingCompletedFragment : m0.y_2() {
    public lateinit var completedOnboardingBinding: OnboardingCompleteBindingBase
    public var planTermsText: String? = null

    public val upsellSource = "onboarding_upsell"
    public val settingsName = "appSettings"
    public val gracePeriodConfigKey = "prinetixLimitNewUserGracePeriodDays"

    override fun F(inflater: LayoutInflater, container: ViewGroup?): View {
        completedOnboardingBinding = g_2.P(inflater, R.layout.fragment_onboarding_completed, container, false, null) as OnboardingCompleteBindingBase
        // With no context, plan text is never loaded and planTermsText stays null, so
        // startPurchase logs "null".
        m()?.let {
            planTermsText = PremiumOfferingHelper.loadRecommendedProductId(
                context = it,
                titleText = completedOnboardingBinding.tvOnboardingCompleteUpsellTitle,
                featuredPriceText = completedOnboardingBinding.featuredPlanPriceText,
                upsellDescriptionText = completedOnboardingBinding.upsellDescription,
                actualPriceText = completedOnboardingBinding.planActualPriceText,
                planTermsView = completedOnboardingBinding.tvOnboardingCompletePlanTerms,
                purchaseButton = completedOnboardingBinding.btnOnboardingCompleteTryFreeAndSubscribe,
                bubbleTextContainer = completedOnboardingBinding.bubbleLabels
            )
        }

        // Kind 0 skips, kind 1 opens all plans, kind 2 starts the free-trial purchase.
        completedOnboardingBinding.skipButton.setOnClickListener(OnboardingCompletedClickListener(this, 0))
        completedOnboardingBinding.viewAllPlans.setOnClickListener(OnboardingCompletedClickListener(this, 1))
        completedOnboardingBinding.btnOnboardingCompleteTryFreeAndSubscribe.setOnClickListener(OnboardingCompletedClickListener(this, 2))

        return completedOnboardingBinding.root
    }

    override fun N() {
        super.N()
        if (User.revenuecatOfferingIds.contains("premium.edu")) {
            AnalyticsTracker.trackScreen(U(), "onboard_upsell")
        } else {
            AnalyticsTracker.trackScreen(U(), "onboard_upsell")
        }
    }

    public fun loadRemoteConfig() {
        // Completion is recorded before the read starts, so it holds even when the read fails.
        OnboardingPrefs.markOnboardingCompleted()
        // The path is settingsName followed by gracePeriodConfigKey.
        val reference = c6.g_2.a()
            .b()
            .W(settingsName)
            .W(gracePeriodConfigKey)
        val repo = reference.b_4 as h6.l_2
        // The completion source turns the callback-based read into a Task, so the success and
        // failure listeners below can attach to it.
        val source = TaskCompletionSource<Any>()
        repo.l(c6.d_2(repo, reference, source, repo))
        // Success goes to CallbackDispatcher kind 13 and failure to ActivityFailureHandler kind 4.
        source.task
            .addOnSuccessListener(SuccessDispatcher(CallbackDispatcher(this, 13), 4))
            .addOnFailureListener(ActivityFailureHandler(this, 4))
    }

    /**
     * Start the purchase process and record the analytics event
     */
    public fun startPurchase(isTrial: Boolean) {
        // The tap is logged before the payment check, so it is recorded even when payments are
        // unavailable.
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.premiumUpsellTapEvent(
                "completed_onboarding",
                planTermsText.toString(),
                isTrial
            )
        )
        m()?.let {
            // Without a context, nothing happens after the analytics event; the result handler
            // receives isTrial.
            Purchases.canMakePayments(it, callback = ResultHandler(2, this, isTrial))
        }
    }
}
