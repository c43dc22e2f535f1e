package app.pricing

import com.revenuecat.purchases.Package

/** A package's price in micros of its currency (the store's price), so plans compare exactly. */
object PackagePrices {
    fun priceMicros(pkg: Package): Long = pkg.product.price.amountMicros
}

/** The same price, read as a property where plans are compared inline. */
val Package.priceMicros: Long get() = PackagePrices.priceMicros(this)
