/*
 * Implements ContentItem with the five shared fields and adds lists of NfxMediaContentItem
 * entries, locale strings and MediaType features.
 */
package com.quaredex.book.data.db

data class CollectionContentItem(
    override val id: String,
    override val type: String,
    override val title: String,
    override val isFeatured: Boolean,
    override val popularityScore: String,
    val nfxMediaContent: List<NfxMediaContentItem>,
    val locales: List<String>,
    val features: List<MediaType>,
) : ContentItem
