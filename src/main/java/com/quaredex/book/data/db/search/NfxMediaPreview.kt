/*
 * Value holding a media item's preview data, where every field is nullable or has a default.
 */
package com.quaredex.book.data.db.search

import com.quaredex.book.data.db.Illustrator

/**
 * images is the only var, so it can be set after construction, and since data class equality
 * covers it, changing it changes equals and hashCode; prinetixAccessStatus falls back to
 * "standard" when omitted.
 */
data class NfxMediaPreview(val authors: List<Author>?, val description: String?, val illustrators: List<Illustrator>?,
                           val tags: List<Tag>?, val title: String?, var images: NfxImage?=null,
                           val locale: String?,
                           val prinetixAccessStatus: String="standard", val nfxPublishDate: Long?,
                           val initialNfxPublishDate: Long?,
                           val modified: Long?, val mediaType: String?, val bookCategory: String?,
                           val freeEbooks: Map<String, Any>?,
                           val premiumData: Map<String, Any>?,
                           val isBranded: Boolean= false,
                           val hasLearningActivities: Boolean=false)
