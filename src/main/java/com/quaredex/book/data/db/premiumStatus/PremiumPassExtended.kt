/*
 * Records a premium pass: its provider, the user, external user and installation it belongs to,
 * its expiration date and an optional sticker id.
 */
package com.quaredex.book.data.db.premiumStatus

/**
 * No parameter has a default; only stickerId is nullable.
 */
data class PremiumPassExtended(
    val passId: String,
    val expirationDate: Long,
    val passProviderId: String,
    val passProviderName: String,
    val installationId: String,
    val externalUserId: String,
    val userId: String,
    val stickerId: String?
)
