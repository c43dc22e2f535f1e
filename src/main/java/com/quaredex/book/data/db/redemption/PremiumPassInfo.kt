/*
 * Wraps a single PremiumPass in a reassignable property, adding nothing else.
 */
package com.quaredex.book.data.db.redemption

data class PremiumPassInfo(var premiumPass: PremiumPass)
