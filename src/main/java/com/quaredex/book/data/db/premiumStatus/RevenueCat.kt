/*
 * Store subscription details nested in PremiumStatus; willRenew and managementUrl may be null.
 */
package com.quaredex.book.data.db.premiumStatus

data class RevenueCat(
    val store: String,
    val productId: String,
    val willRenew: Boolean?,
    val managementUrl: String?
)
