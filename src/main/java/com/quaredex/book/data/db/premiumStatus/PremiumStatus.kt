/*
 * Holds a user's premium state as one value: entitlement flags, session validity, expiration, SSO
 * and classroom details, store offering ids, and nested store, site and pass records.
 */
package com.quaredex.book.data.db.premiumStatus

import com.quaredex.book.data.db.redemption.PremiumPass
import com.quaredex.book.data.db.subscription.RevenueCatOfferingId

/**
 * Equality and hashCode cover every property, including the mutable usageContext, so changing it
 * changes equality; userRole, userRoleDisplayName and sessionRequiresActiveEntitlement default to
 * null, null and false.
 */
data class PremiumStatus(
    val hasActiveEntitlement: Boolean,
    val isStudent: Boolean,
    val entitlement: String,
    val userType: String,
    var usageContext: String?,
    val userRole: String? = null,
    val userRoleDisplayName: String? = null,
    val expirationDate: Long,
    val premiumUserId: String?,
    val isSessionValid: Boolean,
    val sessionRequiresActiveEntitlement: Boolean = false,
    val productDisplayName: String,
    val ssoRole: String?,
    val ssoProvider: String?,
    val classrooms: List<Classroom>?,
    val revenueCatOfferingIds: RevenueCatOfferingId?,
    val revenueCatDiscountOfferingIds: RevenueCatOfferingId?,
    val premiumSite: PremiumSite?,
    val revenueCat: RevenueCat?,
    val premiumPass: PremiumPass?
)
