/*
 * Data class that implements ContentItem's five properties and adds lists of collections, locales
 * and media-type features, with value-based equality and copying.
 */
package com.quaredex.book.data.db

data class NestedCollectionContentItem (
    override val id: String,
    override val type: String,
    override val title: String,
    override val isFeatured: Boolean,
    override val popularityScore: String,
    val collections: List<Collection>,
    val locales: List<String>,
    val features: List<MediaType>,
) : ContentItem
