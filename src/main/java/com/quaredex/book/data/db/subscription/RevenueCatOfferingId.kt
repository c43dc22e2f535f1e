/*
 * Holds optional premium and classroom offering ids, both null by default.
 */
package com.quaredex.book.data.db.subscription

import androidx.annotation.Keep

@Keep
data class RevenueCatOfferingId(val premium: String? = null, val classroom: String? = null)
