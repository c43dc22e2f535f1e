/*
 * Resolves subscription period labels, period digits and free-trial lengths, using the app's
 * Resources fetched once when the object is first used.
 */
package app.prinetix

import android.content.res.Resources
import app.startup.AppHolder
import com.quaredex.book.R
import com.revenuecat.purchases.PackageType

object PlanResources {
    val resources: Resources = AppHolder.app.resources

    /**
     * Each listed package type maps to its own interval label string. Any other type yields null,
     * which PlanPriceUpdater treats as a missing label.
     */
    fun getPeriodLabel(packageType: PackageType) = when (packageType) {
        PackageType.WEEKLY    -> resources.getString(R.string.subscription_type_week_interval_label)
        PackageType.MONTHLY   -> resources.getString(R.string.subscription_type_month_interval_label)
        PackageType.TWO_MONTH -> resources.getString(R.string.subscription_type_two_month_interval_label)
        PackageType.THREE_MONTH -> resources.getString(R.string.subscription_type_three_month_interval_label)
        PackageType.SIX_MONTH -> resources.getString(R.string.subscription_type_six_month_interval_label)
        PackageType.ANNUAL    -> resources.getString(R.string.subscription_type_yearly_interval_label)
        else      -> null
    }

    /**
     * Only multi-month and annual plans have a digit string; weekly, monthly and other types give
     * null.
     */
    fun getPeriodDigit(packageType: PackageType) = when (packageType) {
        PackageType.TWO_MONTH -> resources.getString(R.string.subscription_type_two_month_interval_digit)
        PackageType.THREE_MONTH -> resources.getString(R.string.subscription_type_three_month_interval_digit)
        PackageType.SIX_MONTH -> resources.getString(R.string.subscription_type_six_month_interval_digit)
        PackageType.ANNUAL    -> resources.getString(R.string.subscription_type_yearly_interval_digit)
        else                  -> null
    }

    /**
     * Only these exact week periods match, so strings like "P7D" or "P1M" give 0, and "P4W" gives
     * 30.
     */
    fun freeTrialDays(freeTrialPeriod: String): Int = when (freeTrialPeriod) {
        "P1W" -> 7
        "P2W" -> 14
        "P3W" -> 21
        "P4W" -> 30
        else  -> 0
    }
}
