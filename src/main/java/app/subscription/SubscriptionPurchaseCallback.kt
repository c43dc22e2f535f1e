/*
 * Turns RevenueCat results into the subscription screen's package lists, and passes picked
 * packages to the purchase activity. With kind 1 it receives Offerings and groups each offering's
 * packages by category into the view model's packageGroups and packagesByProductId maps. It then
 * fills the shelf adapters from the promotional, intro or premium group, in that order of
 * preference. Each adapter it creates gets a new instance with kind 2, 3 or 4, whose calls take
 * the Package branch and forward to selectPackage. On the fragment's first load it also preselects
 * a package, using the isOfferLoaded flag so this happens once.
 */
package app.subscription

import app.callbacks2.CallbackDispatcher
import app.callbacks3.ActionHandler
import app.prinetix.FreeReadLimits
import app.pricing.PackagePricing
import app.ui.adapters.SubscriptionShelfAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaredex.book.R
import com.quaredex.book.data.db.ExperimentType
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * The kind code picks how the argument is read: 1 expects Offerings, any other value expects a
 * Package, and a mismatched argument makes the cast throw.
 */
class SubscriptionPurchaseCallback(
    private val fragment: SubscriptionPurchaseHomeFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (kind != 1) {
            val p = p1 as Package
            val activity = fragment.activity as SubscriptionPurchaseActivity
            activity.selectPackage(p)
            return
        }
        // kind == 1: sort the loaded offerings into package groups and fill the lists
        val offerings = p1 as Offerings
        // takeIf turns an empty map into null, so no offering is processed and the group maps keep
        // whatever they already held.
        val all = offerings.all.takeIf { it.isNotEmpty() }
        all?.forEach { (offeringId, offering) ->
            val category = when {
                // Checks run in this order as literal substrings, so an id containing both
                // "classroom" and "premium" lands in "classroom". For example, "premium_yearly"
                // becomes "premium".
                Pattern.compile("classroom", Pattern.LITERAL).matcher(offeringId).find() -> "classroom"
                Pattern.compile("premium", Pattern.LITERAL).matcher(offeringId).find() -> "premium"
                Pattern.compile("intro", Pattern.LITERAL).matcher(offeringId).find() -> "intro"
                else -> {
                    // Match the promotional offering passed in the launch intent
                    val savedOffering = (fragment.activity as? SubscriptionPurchaseActivity)
                        ?.intent?.getStringExtra("offering")
                    // Offerings that match no keyword and differ from the intent's "offering"
                    // extra get a null category and are ignored.
                    if (savedOffering == offeringId) "promotional" else null
                }
            }
            // Each group holds one package list per offering. The first offering for a key creates
            // the outer list, and later ones are appended.
            category?.also { key ->
                fragment.subscriptionPurchaseViewModel.packageGroups[key]?.add(offering.availablePackages)
                    ?: run {
                        fragment.subscriptionPurchaseViewModel.packageGroups[key] = ArrayList()
                        fragment.subscriptionPurchaseViewModel.packageGroups[key]?.add(offering.availablePackages)
                    }
                // A product id seen in several offerings keeps the package from the offering
                // iterated last. The "process_sku" lookup near the end reads this map.
                offering.availablePackages.forEach { pack ->
                    fragment.subscriptionPurchaseViewModel.packagesByProductId[pack.product.id] =
                        pack
                }
            }
        }

        // Only the first offering list in the promotional group is shown, and the intro and
        // premium branches are skipped.
        if (!fragment.subscriptionPurchaseViewModel.packageGroups["promotional"].isNullOrEmpty() && fragment.subscriptionPurchaseViewModel.packageGroups["promotional"] != null) {
            fragment.subscriptionPurchaseViewModel.packageGroups["promotional"]?.get(0)
                ?.let { packageList ->
                    // Only packages with a known period length can be compared per day.
                    val promoPackages =
                        packageList.filter { SubscriptionPurchaseHomeFragment.packageTypeToDays(fragment, it.packageType) > 0 }
                    val cheapestPackage =
                        SubscriptionPurchaseHomeFragment.findCheapestPackage(promoPackages)

                    fragment.subscriptionPurchaseHomeBinding.monthlyList.adapter = SubscriptionShelfAdapter(
                        promoPackages,
                        cheapestPackage?.product?.id,
                        null,
                        SubscriptionPurchaseCallback(fragment, 2)
                    )
                }
        } else if (fragment.subscriptionPurchaseViewModel.packageGroups["intro"].isNullOrEmpty().not() && fragment.subscriptionPurchaseViewModel.packageGroups["intro"] != null) {
            // getOfferingsWith takes the error callback first and the success callback second.
            // Nothing is fetched when the premium offering object is null, but
            // updateClassroomViews still runs.
            User.revenuecatPremiumOfferingObject?.let {
                val offering = it
                Purchases.sharedInstance.getOfferingsWith({ CallbackDispatcher(11).invoke(it) }) { ActionHandler(15, offering, fragment).invoke(it) }
            }
            fragment.updateClassroomViews()
        } else {
            // Split the premium packages into annual and other packages, and into allowed and
            // disabled ones by whether their offering is among the user's offering ids.
            fragment.subscriptionPurchaseViewModel.packageGroups["premium"]?.let { premiumOfferingsList ->
                val annualPackages = ArrayList<Package>()
                val monthlyPackage = ArrayList<Package>()
                val disabledAnnualPackage = ArrayList<Package>()
                val disabledMonthlyPackage = ArrayList<Package>()

                // A package is allowed when its offering is among the user's offering ids. Every
                // non-annual type, not only monthly, goes to the monthly lists. The contains
                // checks keep a package from entering one list twice.
                premiumOfferingsList.forEach {
                    it.forEach { pack ->
                        if (User.revenuecatOfferingIds.contains(pack.offering)) {
                            if (pack.packageType == PackageType.ANNUAL) {
                                if (!annualPackages.contains(pack)) {
                                    annualPackages.add(pack)
                                }
                            } else {
                                if (!monthlyPackage.contains(pack)) {
                                    monthlyPackage.add(pack)
                                }
                            }
                        } else {
                            if (pack.packageType == PackageType.ANNUAL) {
                                if (!disabledAnnualPackage.contains(pack)) {
                                    disabledAnnualPackage.add(pack)
                                }
                            } else {
                                if (!disabledMonthlyPackage.contains(pack)) {
                                    disabledMonthlyPackage.add(pack)
                                }
                            }
                        }
                    }
                }

                // This is null when no allowed annual package exists, and then no cost-effective
                // package is chosen.
                val cheapestAnnualPackage =
                    SubscriptionPurchaseHomeFragment.findCheapestPackage(annualPackages)

                // Among the disabled non-annual packages costing more over twelve periods than the
                // cheapest annual package, pick the one with the highest price per period length.
                val costEffectiveMonthlyPackage =
                    cheapestAnnualPackage?.let { annualPackage ->
                        disabledMonthlyPackage.fold<Package, Package?>(null) { costEffectiveChoice, currentPackage ->
                            if (PackagePricing.priceMicros(currentPackage) * 12 > PackagePricing.priceMicros(annualPackage)) {
                                if (costEffectiveChoice != null) {
                                    val choiceDays =
                                        FreeReadLimits.getPackageDays(costEffectiveChoice.packageType)?.toInt()
                                    // The current package's days are looked up only when the
                                    // chosen package has a day count.
                                    val currentDays = choiceDays?.let {
                                        FreeReadLimits.getPackageDays(currentPackage.packageType)?.toInt()
                                    }
                                    if (choiceDays != null && currentDays != null) {
                                        // The price is compared per day in whole currency units.
                                        // With 3,000,000 micros over 30 days (0.10) against
                                        // 3,000,000 over 7 days (about 0.43), the 7-day package is
                                        // kept.
                                        val newPriceIsHigher =
                                            PackagePricing.priceMicros(currentPackage).toDouble() / 1000000 / currentDays >
                                                PackagePricing.priceMicros(costEffectiveChoice).toDouble() / 1000000 / choiceDays
                                        return@fold if (newPriceIsHigher) {
                                            currentPackage
                                        } else {
                                            costEffectiveChoice
                                        }
                                    }
                                }
                                // A package becomes the choice when it is the first to qualify, or
                                // when either day count is missing.
                                currentPackage
                            } else costEffectiveChoice
                        }
                    }
                // The allowed annual packages, the cheapest annual id and the cost-effective
                // package go to the bullet-point list. The other allowed packages fill the monthly
                // list with no highlight.
                fragment.subscriptionPurchaseHomeBinding.bulletPointsList.adapter = SubscriptionShelfAdapter(
                    annualPackages.toList(),
                    cheapestAnnualPackage?.product?.id,
                    costEffectiveMonthlyPackage,
                    SubscriptionPurchaseCallback(fragment, 3)
                )
                fragment.subscriptionPurchaseHomeBinding.monthlyList.adapter = SubscriptionShelfAdapter(
                    monthlyPackage.toList(),
                    null,
                    null,
                    SubscriptionPurchaseCallback(fragment, 4)
                )
            }
            fragment.updateClassroomViews()
            // For users in the subscription experiment, the constraints are re-chained so that the
            // annual container sits below the view model root, the divider below the annual
            // container, and the title below the divider.
            if (User.isInExperiment(ExperimentType.SUBSCRIPTION) == true) {
                val annualLayoutParams =
                    fragment.subscriptionPurchaseHomeBinding.annualContainer.layoutParams as ConstraintLayout.LayoutParams
                annualLayoutParams.topToBottom = fragment.subscriptionPurchaseHomeBinding.viewModel.root.id
                // getDimension returns a float pixel size, and toInt truncates it.
                annualLayoutParams.topMargin =
                    fragment.resources.getDimension(R.dimen.dp20)
                        .toInt()


                val dividerLayoutParams =
                    fragment.subscriptionPurchaseHomeBinding.divider.layoutParams as ConstraintLayout.LayoutParams
                dividerLayoutParams.topToBottom = fragment.subscriptionPurchaseHomeBinding.annualContainer.id

                val titleLayoutParams =
                    fragment.subscriptionPurchaseHomeBinding.titleText.layoutParams as ConstraintLayout.LayoutParams
                titleLayoutParams.topToBottom = fragment.subscriptionPurchaseHomeBinding.divider.id
            }
            (fragment.activity as? SubscriptionPurchaseActivity)?.showPackages()
        }
        // Setting the flag first means a later delivery of offerings will not override the user's
        // selection.
        if (!fragment.isOfferLoaded) {
            fragment.isOfferLoaded = true
            val promotionalPackagesGroup =
                fragment.subscriptionPurchaseViewModel.packageGroups["promotional"]
            val promotionPackages = promotionalPackagesGroup?.get(0)
            val defaultPackage = promotionPackages?.firstOrNull()
            (promotionalPackagesGroup
                ?.takeIf { promotionPackages != null && defaultPackage != null }
                ?.also {
                    // Only a group with exactly one promotional offering selects its first
                    // package. With several, the group is still non-null, so neither this
                    // selection nor the "process_sku" fallback runs.
                    if (promotionalPackagesGroup.size == 1) {
                        (fragment.activity as SubscriptionPurchaseActivity).selectPackage(
                            defaultPackage!!
                        )
                    }
                } ?: run {
                (fragment.activity as? SubscriptionPurchaseActivity)?.intent?.getStringExtra("process_sku")
                    ?.also { productId ->
                        fragment.subscriptionPurchaseViewModel.packagesByProductId[productId]?.also {
                            (fragment.activity as SubscriptionPurchaseActivity).selectPackage(it)
                        }
                    }
            })
        }
    }

}
