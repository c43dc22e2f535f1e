/*
 * Fills a premium upsell screen from fetched RevenueCat offerings. First it picks an offering
 * whose key appears in the premium offering's id string, or else the current one. Next it picks a
 * package from that offering, preferring annual unless monthly is required. It then finds the
 * cheapest non-free pricing phase and builds a styled price line. Finally it fills the headline,
 * body, terms, button and lists from the premium offering's first product, using resource strings
 * where templates are missing. The chosen package is written into the shared Ref, which the caller
 * reads after invoke returns.
 */
package app.prinetix

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaredex.book.R
import com.quaredex.book.data.db.ExperimentType
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.subscription.NfxOffering
import com.quaredex.book.data.db.subscription.Product
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import app.pricing.PackagePrices
import app.ui.adapters.SubscriptionCheckPointAdapter
import app.ui.adapters.GenericStringAdapter
import kotlin.jvm.internal.Ref

/** Binds subscription offering data from RevenueCat instance to the offering view. */
class PremiumOfferingBinder(private val premiumOffering: Pair<String, NfxOffering>,
                            private val selectedPackage: Ref.ObjectRef<Package?>,
                            private val context: Context,
                            private val priceView: TextView?,
                            private val headlineView: TextView,
                            private val subheadlineView: TextView?,
                            private val featureView: TextView?,
                            private val introView: TextView?,
                            private val termsView: TextView,
                            private val subscribeButton: Button,
                            private val bulletList: RecyclerView?,
                            private val bubbleList: RecyclerView?): (Offerings) -> Unit
{
    override fun invoke(offerings: Offerings)
    {
        // Nothing is bound at all when the premium offering has no products map.
        premiumOffering.second.products?.let {
            var recommendedOffering: Offering? = offerings.current
            var priciestOffering: Offering? = null
            var offeringTextList: Product? = null

            for((key, offering) in offerings.all)
            {
                // contains is a substring test on the premium offering's id, so a key matches
                // wherever it appears inside that string.
                if (premiumOffering.first.contains(key))
                {
                    // The text always comes from the premium offering's first product, whichever
                    // key matched. It stays null if no key matches, and the views then fall back
                    // to resource strings.
                    offeringTextList = it.values.firstOrNull()

                    // A matching key that differs from the current recommendation replaces it, so
                    // among such matches the last one in iteration order wins.
                    if (key != recommendedOffering?.identifier)
                    {
                        recommendedOffering = offering
                    }

                    // Keep the offering whose annual package costs less
                    val currentAnnual = recommendedOffering?.annual
                    val offeringAnnual = offering.annual
                    if (currentAnnual != null && offeringAnnual != null &&
                        PackagePrices.priceMicros(offeringAnnual) < PackagePrices.priceMicros(currentAnnual))
                    {
                        recommendedOffering = offering
                    }
                }
                else
                {
                    // Tracks the monthly offering with the highest yearly cost
                    var isPreviousCheaper = false
                    val monthlyPriceMicros = offering.monthly?.product?.price?.amountMicros
                    if (monthlyPriceMicros != null)
                    {
                        val yearlyPriceMicros = 12L * monthlyPriceMicros
                        val previousMonthlyMicros = priciestOffering?.monthly?.product?.price?.amountMicros
                        if (previousMonthlyMicros != null && previousMonthlyMicros * 12L < yearlyPriceMicros)
                        {
                            isPreviousCheaper = true
                        }
                    }

                    if ((priciestOffering == null || isPreviousCheaper) &&
                        offering.monthly != null)
                    {
                        priciestOffering = offering
                    }
                }
            }

            // This starts as offerings.current, so it is null only when there is no current
            // offering and no key matched.
            if (recommendedOffering != null)
            {
                // The annual package is taken first. Monthly overrides it when no annual package
                // exists or the user is in the SUBSCRIPTION experiment. If the offering has
                // neither, the Ref keeps whatever it already held.
                recommendedOffering.annual?.let { selectedPackage.element = it }
                val monthly = recommendedOffering.monthly
                if (monthly != null &&
                    ((selectedPackage.element == null) ||
                    (User.isInExperiment(ExperimentType.SUBSCRIPTION) == true)))
                {
                    selectedPackage.element = monthly
                }

                // This writes into the Ref shared with loadRecommendedProductId, which reads it
                // once this callback has run.
                selectedPackage.element?.let { recommendedPackage ->
                    val annualCostMicros = PackagePrices.priceMicros(recommendedPackage)
                    var cheapestAnnualCostMicros = annualCostMicros
                    val annualPrice = recommendedPackage.product.price.formatted

                    // Check discounts

                    var cheapestAnnualPrice = annualPrice
                    // Keeps the lowest non-zero phase price below the package price, so free
                    // phases are skipped. Example: a 59,990,000-micro package with phases of 0 and
                    // 29,990,000 gives a cheapest price of 29,990,000 and that phase's formatted
                    // string.
                    recommendedPackage.product.defaultOption?.pricingPhases?.let { phases ->
                        for (phase in phases)
                        {
                            if (phase.price.amountMicros < cheapestAnnualCostMicros &&
                                phase.price.amountMicros != 0L)
                            {
                                cheapestAnnualPrice = phase.price.formatted
                                cheapestAnnualCostMicros = phase.price.amountMicros
                            }
                        }
                    }

                    //  Update pricing

                    val periodString = PlanResources.getPeriodLabel(recommendedPackage.packageType)
                    // The comparison string uses the full package price, while the featured text
                    // below uses the cheapest price and the period label.
                    val annualOfferingCost = context.getString(R.string.subscription_product_list_recommended_product_annual_comparison, annualPrice)
                    val discountedPeriodTextList = context.getString(R.string.completed_onboarding_featured_plan_text,
                        cheapestAnnualPrice,
                        periodString)

                    val annualCostSpan =
                        SpannableStringBuilder().apply {
                            // The full price is prefixed only for an annual package that has a
                            // cheaper phase. Otherwise the span holds only the featured text.
                            if (recommendedPackage.packageType == PackageType.ANNUAL &&
                                cheapestAnnualCostMicros < annualCostMicros)
                            {
                                append(annualOfferingCost)
                                append(" ")
                            }

                            append(discountedPeriodTextList)

                            // periodPosition is the featured text's length, so lengths is where
                            // that text starts: 0 without the prefix, or the comparison length
                            // plus 1 with it.
                            val periodPosition = discountedPeriodTextList.length
                            val lengths = length - periodPosition

                            if (lengths >= 0)
                            {
                                // The colour runs from that start to the end, minus two plus the
                                // label length, or minus one with no label. Example: a
                                // 12-character prefix, 20-character text and 4-character label
                                // make 33 characters in total, so the colour covers 13 to 27.
                                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.nfx_blue)),
                                    lengths,
                                    length - (if (periodString != null) 2 + periodString.length else 1),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            }

                            // This is zero exactly when the prefix was appended and negative
                            // otherwise. Strike and shrink therefore cover only the old full
                            // price, which in the example is 0 to 12 without the space.
                            val oldAnnualCost = length - (annualOfferingCost.length + 1 + periodPosition)

                            if (oldAnnualCost >= 0)
                            {
                                setSpan(StrikethroughSpan(),
                                    0,
                                    length - periodPosition - 1,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                                setSpan(RelativeSizeSpan(0.75f),
                                    0,
                                    length - periodPosition - 1,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                        }

                    priceView?.setText(annualCostSpan)

                    // Check body text

                    val rawHeadline = offeringTextList?.productViewHeadline
                    // The headline gets no prices, so any headline template that uses a price
                    // placeholder yields null, and the default title is shown instead.
                    val formattedTemplateHeadlineString = PremiumOfferingHelper.formatPriceTemplate(rawHeadline, null, null)
                    val headline = formattedTemplateHeadlineString ?: context.getString(R.string.completed_onboarding_premium_upsell_title)

                    headlineView.setText(headline)

                    val rawSubheadline = offeringTextList?.productViewSubheadline
                    // The subheadline and intro are blanked when no usable template exists,
                    // whereas the feature, terms and button text fall back to resource strings.
                    subheadlineView?.setText(offeringTextList?.let {
                        rawSubheadline?.let {
                            PremiumOfferingHelper.formatPriceTemplate(rawSubheadline, cheapestAnnualPrice, annualPrice)
                        }
                    } ?: "")

                    val rawFeatureDescription = offeringTextList?.featureDescription
                    val formattedTemplateFeatureDescription = offeringTextList?.let {
                        rawFeatureDescription?.let {
                            PremiumOfferingHelper.formatPriceTemplate(rawFeatureDescription, cheapestAnnualPrice, annualPrice)
                        }
                    }
                    val featureDescription = formattedTemplateFeatureDescription ?: context.getString(R.string.read_book_upsell_body_text)

                    featureView?.setText(featureDescription)

                    val rawIntroText = offeringTextList?.introOfferShortDescription
                    introView?.setText(offeringTextList?.let {
                        rawIntroText?.let {
                            PremiumOfferingHelper.formatPriceTemplate(rawIntroText, cheapestAnnualPrice, annualPrice)
                        }
                    } ?: "")

                    val rawTerms = offeringTextList?.terms
                    val formattedTemplateTerms = offeringTextList?.let {
                        rawTerms?.let {
                            PremiumOfferingHelper.formatPriceTemplate(rawTerms, cheapestAnnualPrice, annualPrice)
                        }
                    }
                    val terms = formattedTemplateTerms ?: context.getString(R.string.read_book_upsell_cancel_text)

                    termsView.setText(terms)

                    val rawSubscribeText = offeringTextList?.subscribeButton
                    val formattedTemplateSubscribe = offeringTextList?.let {
                        rawSubscribeText?.let {
                            PremiumOfferingHelper.formatPriceTemplate(rawSubscribeText, cheapestAnnualPrice, annualPrice)
                        }
                    }
                    val subscribe = formattedTemplateSubscribe ?: context.getString(R.string.all_subscribe)

                    subscribeButton.setText(subscribe)

                    bulletList?.let {
                        if (offeringTextList != null)
                        {
                            // The lists are replaced only when the product supplies items;
                            // otherwise they keep any adapter already set.
                            val bulletPoints = offeringTextList.productViewBodyBulletPoints
                            if (bulletPoints != null)
                            {
                                bulletList.adapter = SubscriptionCheckPointAdapter(bulletPoints, false)
                                bulletList.layoutManager = LinearLayoutManager(context)
                            }
                        }
                    }

                    bubbleList?.let {
                        if (offeringTextList != null)
                        {
                            val bubbleLabels = offeringTextList.productViewBubbleLabels
                            if (bubbleLabels != null)
                            {
                                bubbleList.adapter = GenericStringAdapter(1, bubbleLabels)
                                bubbleList.layoutManager = LinearLayoutManager(context)
                            }
                        }
                    }
                }
            }
        }
    }
}
