/*
 * Pass provider nested in an access code summary; only the name and school ID may be null.
 */
package com.quaredex.book.data.db.redemption

import androidx.annotation.Keep

@Keep
data class AccessCodePassProvider(
    val passProviderName: String?,
    val passDurationDays: Int,
    val id: String,
    val schoolId: String?
)
