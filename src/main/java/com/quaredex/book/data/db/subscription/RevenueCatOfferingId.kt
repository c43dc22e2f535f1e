package com.quaredex.book.data.db.subscription

import annotations.LicenseStorage

/**
 * Both ids default to null, so either offering id may be absent.
 */
@LicenseStorage
data class RevenueCatOfferingId(val premium: String? = null, val classroom: String? = null)
