/*
 * Chooses which subscription package to promote from the RevenueCat offerings and fills the price
 * views for it. Invoked as a function with the Offerings, it first scans every offering. Names in
 * preferredOfferings compete for the featured pick, by cheaper annual and then cheaper monthly
 * price, while the other offerings supply a monthly plan used only for a price comparison. The
 * pick is written into the shared selectedPackage reference, then the free-trial, featured-plan,
 * savings and button views are updated, skipping any that are null.
 */
package app.prinetix

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.pricing.priceMicros
import com.quaredex.book.R
import com.quaredex.book.data.db.ExperimentType
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import kotlin.jvm.internal.Ref
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The caller also holds selectedPackage, so it can read the package picked during invoke. The
 * reference is only overwritten when the chosen offering has an annual or monthly package.
 */
class PlanPriceUpdater(
    val preferredOfferings: ArrayList<String>,
    val selectedPackage: Ref.ObjectRef<Package?>,
    val freeTrialView: TextView?,
    val featuredPlanView: TextView?,
    val savingsView: TextView?,
    val subscribeButton: Button?
) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        var bestOffering = offerings.current
        var bestOfferingMonthly: Offering? = null
        for ((offeringName, offering) in offerings.all) {
            when {
                offeringName in preferredOfferings -> {
                    // If the running pick is null or not a preferred offering, for example a
                    // current offering outside the list, the first preferred offering replaces it
                    // before any price comparison.
                    if (preferredOfferings.contains(bestOffering?.identifier).not())
                        bestOffering = offering
                    val bestAnnual = bestOffering?.annual
                    if (bestAnnual != null) {
                        val offeringAnnual = offering.annual
                        // Annual price is compared first: a preferred offering whose annual
                        // package costs 49.99 (49,990,000 micros) replaces a pick at 59.99.
                        if (offeringAnnual != null && offeringAnnual.priceMicros < bestAnnual.priceMicros)
                            bestOffering = offering
                    }
                    if (bestOffering != offering) {
                        val bestMonthly = bestOffering?.monthly
                        if (bestMonthly != null) {
                            val offeringMonthly = offering.monthly
                            if (offeringMonthly != null && offeringMonthly.priceMicros < bestMonthly.priceMicros)
                                bestOffering = offering
                        }
                    }
                }
                else -> {
                    // Replaces the current pick when the pick's yearly cost of monthly billing is lower
                    val monthlyPrice = offering.monthly?.product?.price
                    val isPricier = if (monthlyPrice != null) {
                        val bestPrice = bestOfferingMonthly?.monthly?.product?.price
                        bestPrice != null && bestPrice.amountMicros * 12 < monthlyPrice.amountMicros * 12
                    } else false
                    if ((bestOfferingMonthly == null || isPricier) && offering.monthly != null)
                        bestOfferingMonthly = offering
                }
            }
        }

        bestOffering?.run {
            if (annual != null)
                selectedPackage.element = annual

            var amountType = "type_annual"
            // The monthly package replaces the annual one when there is no annual package or the
            // user is in the SUBSCRIPTION experiment. A null experiment answer counts as not
            // enrolled.
            if (monthly != null && ((selectedPackage.element == null) || User.isInExperiment(ExperimentType.SUBSCRIPTION) == true)) {
                selectedPackage.element = monthly
                amountType = "type_monthly"
            }

            selectedPackage.element?.also { selectedPackage ->
                val planPrice = selectedPackage.product.price.formatted
                val billingTypeName = PlanResources.getPeriodLabel(selectedPackage.packageType)
                // The free phase's billing period string, such as "P1W", is mapped to days. No
                // free phase gives null and an unmapped period gives 0, and both produce an empty
                // trial text.
                val freeTrialDays: Int? = selectedPackage.product.defaultOption?.freePhase?.let { freePhase ->
                    PlanResources.freeTrialDays(freePhase.billingPeriod.value.toString())
                }
                val freeTrialTimespan =
                    if (freeTrialDays == null || freeTrialDays == 0) "" else PlanResources.resources.getString(R.string.completed_onboarding_free_trial_text, freeTrialDays.toString())

                freeTrialView?.run {
                    if (User.isInExperiment(ExperimentType.SUBSCRIPTION) == true)
                        visibility = View.GONE
                    else text = freeTrialTimespan
                }

                featuredPlanView?.run {
                    val featuredText = resources.getString(R.string.completed_onboarding_featured_plan_text, planPrice, billingTypeName)
                    val spannable = SpannableStringBuilder()
                    var comparison = ""
                    val monthlyPlan = bestOfferingMonthly?.monthly
                    // The comparison is only built for an annual pick that costs less than twelve
                    // monthly payments. For example, 9.99 a month gives 9,990,000 × 12 / 1E6 =
                    // 119.88, shown with at most two decimals, rounded down.
                    if (monthlyPlan != null && amountType == "type_annual" && monthlyPlan.priceMicros * 12 > selectedPackage.priceMicros) {
                        comparison = DecimalFormat("#.##").apply { roundingMode = RoundingMode.DOWN }.run {
                            resources.getString(R.string.subscription_product_list_monthly_to_annual_comparison,
                                format(monthlyPlan.product.price.amountMicros * 12 / 1E6))
                        }
                        spannable.append(comparison)
                        spannable.append(" ")
                    }

                    spannable.run {
                        append(featuredText)
                        if (length - featuredText.length >= 0) {
                            // The colour span starts at the featured text and stops short of the
                            // end by the billing label's length plus 2, or by 1 when there is no
                            // label. With a 4-character label, the last 6 characters stay
                            // uncoloured.
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.nfx_blue)),
                                length - featuredText.length,
                                length - (billingTypeName?.run { length + 2 } ?: 1),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                    }

                    spannable.run {
                        // The text is the comparison, one space, then the featured text, so this
                        // range covers only the comparison. Without a comparison the check gives
                        // -1, and no strikethrough or shrink is applied.
                        if (length - (comparison.length + featuredText.length + 1) >= 0) {
                            setSpan(
                                StrikethroughSpan(),
                                0,
                                length - featuredText.length - 1,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            setSpan(
                                RelativeSizeSpan(0.75f),
                                0,
                                length - featuredText.length - 1,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                    }

                    text = spannable
                }

                // The savings view is made visible even when the return below leaves its text
                // unchanged.
                savingsView?.run {
                    visibility = View.VISIBLE
                }

                // Because run is inline, this return leaves invoke entirely. The savings and
                // button texts are only replaced when there is no trial text or the user is in the
                // experiment.
                if (freeTrialTimespan.isNotEmpty() && User.isInExperiment(ExperimentType.SUBSCRIPTION) != true)
                    return

                savingsView?.run { text = resources.getString(R.string.subscription_no_savings_text) }
                subscribeButton?.run { text = resources.getString(R.string.completed_onboarding_alt_subscribe_text) }
            }
        }
    }
}
