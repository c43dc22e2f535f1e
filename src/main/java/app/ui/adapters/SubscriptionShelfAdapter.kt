/*
 * Renders subscription packages as priced rows in one of two modes, chosen by the constructor
 * used. Mode 0 builds ClickableHolder rows priced from each package's lowest non-free phase, with
 * banner and terms text taken from a Product. Mode 1 builds SubscriptionProductViewHolder rows
 * titled by product kind and priced against an optional compared Package. The untyped offering and
 * extra fields hold different things per mode, so onBindViewHolder casts them by mode. Using only
 * the no-argument constructor leaves packages and listener uninitialized, and counting or binding
 * then throws.
 */
package app.ui.adapters

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SubscriptionItemBindingBase
import app.prinetix.FreeReadLimits
import app.prinetix.PlanResources
import app.prinetix.PremiumOfferingHelper
import app.pricing.PackagePricing
import app.ui.common.IndexedClickListener
import binding.BindingBase
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.subscription.Product
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import java.math.RoundingMode
import java.text.DecimalFormat

class SubscriptionShelfAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Must be set by a secondary constructor before the RecyclerView asks for the item count.
	 */
	lateinit var packages: List<Package>

	// 0: shelf of packages for an nfx offering, 1: package list compared against another package
	var mode = 0
	/**
	 * Mode 0 stores the Product here and mode 1 the compared Package, which may be null;
	 * onBindViewHolder casts according to mode.
	 */
	var offering: Any? = null
	lateinit var listener: (Any?) -> Any?
	var extra: Any? = null

	/**
	 * Mode 0 constructor: context goes into extra, and onCreateViewHolder casts it back to Context
	 * for each ClickableHolder.
	 */
	constructor(
		context: Context,
		existingPackages: List<Package>,
		offering: Package?,
		data: Product,
		listener: (Any?) -> Any?
	) : this() {
		this.mode = 0
		this.packages = existingPackages
		this.extra = context
		this.offering = data
		this.listener = listener
	}

	/**
	 * Mode 1 constructor: option goes into extra and is compared with each product id to pick the
	 * package that gets a banner.
	 */
	constructor(packages: List<Package>, option: String?, offering: Package?, listener: (Any?) -> Any?) : this() {
		this.mode = 1
		this.packages = packages
		this.offering = offering
		this.listener = listener
		this.extra = option
	}

	override fun getItemCount() = when(mode) {
		0 -> this.packages.size
		else -> this.packages.size
	}

	/**
	 * The listener is read once and handed to every new holder; in mode 0 extra must be a Context
	 * or the cast throws.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val listener = this.listener
		return when(mode) {
			0 -> {
				val binding = BindingBase.inflateInternal<SubscriptionItemBindingBase>(LayoutInflater.from(parent.context), R.layout.item_subscription_product_shelf, parent, false, null)
				ClickableHolder(this.extra as Context, binding, listener)
			}
			else -> {
				val binding = BindingBase.inflateInternal<SubscriptionItemBindingBase>(LayoutInflater.from(parent.context), R.layout.item_subscription_product_shelf, parent, false, null)
				SubscriptionProductViewHolder(binding, listener)
			}
		}
	}

	/**
	 * Reads offering and packages once, then fills the holder's views for the package at position
	 * according to mode.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val data = this.offering;
		val existingPackages = this.packages;
		when (mode) {
			0 -> {
				// Holders come from onCreateViewHolder under the same mode, so this cast holds as
				// long as mode is not changed after rows exist.
				val viewHolder = holder as ClickableHolder
				val thisPackage = existingPackages[position]
				val nfxOffering = data as Product
				// amountMicros starts at the package's list price and may be lowered by the phase
				// loop; the per-month figure later uses the lowered value.
				var amountMicros = thisPackage.product.price.amountMicros
				val formatted = thisPackage.product.price.formatted
				val context = viewHolder.context
				val annualComparison = context.getString(R.string.subscription_product_list_recommended_product_annual_comparison, formatted)

				// Lowest non-free phase price of the default option
				var lowestPrice = formatted
				val pricingPhases = thisPackage.product.defaultOption?.pricingPhases
				if (pricingPhases != null) {
					for (phase in pricingPhases) {
						// Zero-priced phases are skipped. With phases at 0, 4_990_000 and
						// 9_990_000 against a 9_990_000 list price, lowestPrice becomes the
						// 4_990_000 phase.
						if (phase.price.amountMicros < amountMicros && phase.price.amountMicros != 0L) {
							lowestPrice = phase.price.formatted
							amountMicros = phase.price.amountMicros
						}
					}
				}

				val periodName = PlanResources.getPeriodLabel(thisPackage.packageType)
				val featuredText = context.getString(R.string.completed_onboarding_featured_plan_text, lowestPrice, periodName)

				val comparisonBuilder = SpannableStringBuilder()
				// The struck-through comparison appears only when PackagePricing.priceMicros(thisPackage) is above
				// amountMicros, which by now may be a lower phase price. Otherwise the builder
				// stays empty and comparisonText is left as laid out.
				if (PackagePricing.priceMicros(thisPackage) > amountMicros) {
					comparisonBuilder.append(annualComparison)
					comparisonBuilder.append(" ")
					// The spans stop at length - 1, so the appended trailing space is neither
					// struck through nor shrunk.
					if (comparisonBuilder.length - annualComparison.length >= 0) {
						comparisonBuilder.setSpan(StrikethroughSpan(), 0, comparisonBuilder.length - 1, 34)
						comparisonBuilder.setSpan(RelativeSizeSpan(0.75f), 0, comparisonBuilder.length - 1, 34)
					}
				}

				// Highlight the price part, leaving the trailing period name uncolored
				val featuredBuilder = SpannableStringBuilder()
				featuredBuilder.append(featuredText)
				// For a 20-character text and a 5-character periodName the colored span covers
				// characters 0 to 13; the check keeps the end index from going negative.
				if (featuredBuilder.length - (if (periodName != null) periodName.length + 2 else 1) >= 0) {
					featuredBuilder.setSpan(
						ForegroundColorSpan(ContextCompat.getColor(context, R.color.nfx_blue)),
						0,
						featuredBuilder.length - (if (periodName != null) periodName.length + 2 else 1),
						34
					)
				}

				val binding = viewHolder.binding
				binding.priceItemBinding.currentPriceText.text = featuredBuilder
				val info = binding.priceItemBinding
				// comparisonPriceText is shown only when a comparison was built.
				if (comparisonBuilder.length > 0) {
					info.comparisonPriceText.visibility = View.VISIBLE
					info.comparisonPriceText.text = comparisonBuilder
				}

				val tagText = binding.bannerText
				// A Product subscribeViewTag turns on the banner, its template filled with
				// lowestPrice and the list price.
				val subscribeViewTag = nfxOffering.subscribeViewTag
				if (subscribeViewTag != null) {
					tagText.visibility = View.VISIBLE
					tagText.text = PremiumOfferingHelper.formatPriceTemplate(subscribeViewTag, lowestPrice, formatted)
				}

				// Package types other than these six leave the period label null.
				info.periodText.text = when (thisPackage.packageType) {
					PackageType.WEEKLY -> PlanResources.resources.getString(R.string.subscription_type_weekly)
					PackageType.MONTHLY -> PlanResources.resources.getString(R.string.subscription_type_monthly)
					PackageType.TWO_MONTH -> PlanResources.resources.getString(R.string.subscription_type_two_months)
					PackageType.THREE_MONTH -> PlanResources.resources.getString(R.string.subscription_type_three_months)
					PackageType.SIX_MONTH -> PlanResources.resources.getString(R.string.subscription_type_six_months)
					PackageType.ANNUAL -> PlanResources.resources.getString(R.string.subscription_type_annually)
					else -> null
				}

				// Offering terms, when present, are shown in cancelText with the same price
				// substitution as the banner.
				val terms = nfxOffering.terms
				if (terms != null) {
					info.cancelText.visibility = View.VISIBLE
					info.cancelText.text = PremiumOfferingHelper.formatPriceTemplate(terms, lowestPrice, formatted)
				}

				val subscribeViewTagAgain = nfxOffering.subscribeViewTag
				if (subscribeViewTagAgain != null) {
					tagText.text = PremiumOfferingHelper.formatPriceTemplate(subscribeViewTagAgain, lowestPrice, formatted)
				}

				// Monthly packages skip the per-month line; other types show amountMicros spread
				// over their period in months.
				if (thisPackage.packageType != PackageType.MONTHLY) {
					val monthlyPriceText = info.monthlyPeriodText
					monthlyPriceText.visibility = View.VISIBLE
					val periodDays = FreeReadLimits.getPackageDays(thisPackage.packageType)
					// 30.416 = average days per month
					val monthlyPrice = if (periodDays != null) amountMicros / 1E06 / (periodDays.toInt() / 30.416) else -1.0
					// -1.0 marks a type with no day count, and then no text is set. With 365 days,
					// 59_990_000 micros gives 59.99 / 12.0003 ≈ 4.999, shown as 4.99 because
					// rounding is DOWN.
					if (monthlyPrice != -1.0) {
						val format = DecimalFormat("#.##")
						format.roundingMode = RoundingMode.DOWN
						monthlyPriceText.text = monthlyPriceText.context?.resources?.getString(
							R.string.subscription_product_list_monthly_price,
							PlanResources.getPeriodDigit(thisPackage.packageType),
							format.format(monthlyPrice)
						)
					}
				}

				// The listener is rebuilt on each bind, so a click carries the package now shown
				// at this row.
				binding.root.setOnClickListener(IndexedClickListener(4, viewHolder, thisPackage))
			}
			else -> {
				// row is set first so the cancel text below can read the package type through the
				// holder.
				val viewHolder = holder as SubscriptionProductViewHolder
				val thisPackage = existingPackages[position]
				viewHolder.row = thisPackage
				val id = thisPackage.product.id
				// Any product id containing the literal text classroom counts as a classroom
				// product; every other id counts as premium.
				val productType = if (Regex("classroom", RegexOption.LITERAL).containsMatchIn(id)) "classroom" else "premium"
				val formatted = thisPackage.product.price.formatted
				val periodName = PlanResources.getPeriodLabel(thisPackage.packageType)

				// trialDays comes from the free phase's ISO 8601 billing period; a missing phase
				// or a count of zero leaves trialSuffix empty.
				val trialDays = thisPackage.product.defaultOption?.freePhase?.billingPeriod?.iso8601?.let { PlanResources.freeTrialDays(it) }
				val trialSuffix = if (trialDays != null && trialDays != 0) {
					PlanResources.resources.getString(R.string.subscription_offer_free_trial_suffix, trialDays.toString())
				} else {
					""
				}

				val binding = viewHolder.binding
				val titleText = binding.priceItemBinding.periodText
				titleText.isAllCaps = true
				var title: String
				// Classroom rows get a fixed title; premium rows name the period and add the trial
				// suffix after " + " when there is one.
				if (productType == "classroom") {
					title = titleText.resources.getString(R.string.subscription_one_teacher_thirty_students)
				} else {
					title = titleText.resources.getString(R.string.subscription_offer_period_premium, PlanResources.getPeriodLabel(thisPackage.packageType))
					if (!trialSuffix.isBlank()) {
						title = "$title + $trialSuffix"
					}
				}
				titleText.text = title

				val info = binding.priceItemBinding
				// Unlike mode 0, mode 1 shows the list price, and the per-month figure below
				// divides PackagePricing.priceMicros rather than a phase price.
				info.currentPriceText.text = PlanResources.resources.getString(R.string.subscription_offer_current_price, formatted, periodName)

				if (thisPackage.packageType != PackageType.MONTHLY) {
					val monthlyPriceText = info.monthlyPeriodText
					monthlyPriceText.visibility = View.VISIBLE
					val periodDays = FreeReadLimits.getPackageDays(thisPackage.packageType)
					// 30.416 = average days per month
					val monthlyPrice = if (periodDays != null) PackagePricing.priceMicros(thisPackage) / 1E06 / (periodDays.toInt() / 30.416) else -1.0
					if (monthlyPrice != -1.0) {
						val format = DecimalFormat("#.##")
						format.roundingMode = RoundingMode.DOWN
						monthlyPriceText.text = monthlyPriceText.resources.getString(
							R.string.subscription_product_list_monthly_price,
							PlanResources.getPeriodDigit(thisPackage.packageType),
							format.format(monthlyPrice)
						)
					}
				}

				val root = viewHolder.itemView
				// Only a non-monthly package with a trial gets the free-trial cancel text; every
				// other case gets the no-savings text.
				val cancelText = if (!trialSuffix.isBlank()) {
					if (viewHolder.row?.packageType != PackageType.MONTHLY) {
						root.context.getString(R.string.subscription_free_trial_cancel_text)
					} else {
						root.context.getString(R.string.subscription_no_savings_text)
					}
				} else {
					root.context.getString(R.string.subscription_no_savings_text)
				}
				info.cancelText.text = cancelText

				if (productType == "premium") {
					// The banner appears only on the premium package whose id equals the option
					// string; a null or "home" usageContext gives best value, any other value the
					// educators text.
					if ((extra as String?) == thisPackage.product.id) {
						val usageContext = User.usageContext
						val tagText = binding.bannerText
						tagText.text = if (usageContext != null && usageContext != "home") {
							tagText.context.getString(R.string.subscription_for_educators)
						} else {
							tagText.context.getString(R.string.subscription_best_value)
						}
						tagText.visibility = View.VISIBLE
					}
				}

				// In mode 1, offering is the compared package; when it is null no comparison line
				// is shown.
				val comparedPackage = data as Package?
				if (comparedPackage != null) {
					val comparisonText = info.comparisonPriceText
					comparisonText.paintFlags = 16
					comparisonText.visibility = View.VISIBLE
					// An annual compared package shows its own price and a monthly one is scaled
					// to a year; for any other type no text is set.
					when (comparedPackage.packageType) {
						PackageType.ANNUAL -> comparisonText.text = comparisonText.resources.getString(
							R.string.subscription_product_list_annual_comparison,
							comparedPackage.product.price.formatted
						)
						PackageType.MONTHLY -> {
							// A monthly 9_990_000 micros gives 9.99 × 12 = 119.88. It is shown
							// only when that exceeds PackagePricing.priceMicros(thisPackage) / 1E06.
							val yearlyPrice = PackagePricing.priceMicros(comparedPackage) * 12 / 1E06
							if (yearlyPrice > PackagePricing.priceMicros(thisPackage) / 1E06) {
								val format = DecimalFormat("#.##")
								format.roundingMode = RoundingMode.DOWN
								comparisonText.text = comparisonText.resources.getString(
									R.string.subscription_product_list_monthly_to_annual_comparison,
									format.format(yearlyPrice)
								)
							}
						}
						else -> {}
					}
				}
			}
		}
	}
}
