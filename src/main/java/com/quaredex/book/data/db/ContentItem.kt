/*
 * Declares the read-only id, type, title, featured flag and popularityScore that content items
 * share.
 */
package com.quaredex.book.data.db

interface ContentItem {
    val id: String
    val type: String
    val title: String
    val isFeatured: Boolean
    val popularityScore: String
}
