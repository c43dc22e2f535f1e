/*
 * Describes a premium site by id, name and type, with its plan expiration date and an optional
 * analytics payload map.
 */
package com.quaredex.book.data.db.premiumStatus

data class PremiumSite(
    val id: String,
    val name: String,
    val type: String,
    val planExpirationDate: Long,
    val analyticsPayload: Map<String, Any>?
)
