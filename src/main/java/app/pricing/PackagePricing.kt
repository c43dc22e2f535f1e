package app.pricing

import com.revenuecat.purchases.Package

/** Prices of RevenueCat packages, compared in micros so currencies with decimals stay exact. */
object PackagePricing {
    /** The package's full (non-introductory) price in micros. */
    @JvmStatic
    fun priceMicros(pkg: Package): Long = pkg.product.price.amountMicros
}
