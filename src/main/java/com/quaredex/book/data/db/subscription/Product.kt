/*
 * Holds the display text for one product, with every field nullable and defaulting to null so any
 * subset can be set.
 */
package com.quaredex.book.data.db.subscription

import java.util.ArrayList

data class Product(
    val featureDescription: String? = null,
    val subscribeButton: String? = null,
    val introOfferShortDescription: String? = null,
    val terms: String? = null,
    val upsellHeadline: String? = null,
    val subscribeViewTag: String? = null,
    val productViewHeadline: String? = null,
    val productViewSubheadline: String? = null,
    val productViewBubbleLabels: ArrayList<String>? = null,
    val productViewBodyBulletPoints: ArrayList<String>? = null,
)
