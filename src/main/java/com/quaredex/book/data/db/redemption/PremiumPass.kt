/*
 * Records one premium pass; the three identity ids are fixed after construction, while pass,
 * provider, expiration and sticker fields can be reassigned.
 */
package com.quaredex.book.data.db.redemption

/**
 * No parameter has a default, so callers must supply all eight values.
 */
data class PremiumPass(var passId: String?,
                       var passProviderId: String?,
                       var passProviderName: String?,
                       var expirationDate: Long,
                       val installationId: String?,
                       val externalUserId: String?,
                       val userId: String?,
                       var stickerId: String?)
