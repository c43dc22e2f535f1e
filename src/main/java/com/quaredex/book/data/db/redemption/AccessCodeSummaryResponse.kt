/*
 * Access code summary with a required nested AccessCodePassProvider; only the school ID and school
 * may be null.
 */
package com.quaredex.book.data.db.redemption

import androidx.annotation.Keep

@Keep
data class AccessCodeSummaryResponse(
    val accessCode: String,
    val id: String,
    val productType: String,
    val passProviderId: String,
    val passProvider: AccessCodePassProvider,
    val schoolId: String?,
    val school: School?
)
