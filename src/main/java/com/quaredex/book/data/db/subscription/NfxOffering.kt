/*
 * Groups optional body bullet points with products keyed by string, both defaulting to null.
 */
package com.quaredex.book.data.db.subscription

import java.util.ArrayList

data class NfxOffering(
    val bodyBulletPoints: ArrayList<String>? = null,
    val products: Map<String, Product>? = null
)
