/*
 * Request body holding a destination type, an optional destination id that may be null, and a
 * shorten flag.
 */
package com.quaredex.book.data.db.shareLink

data class ShareLinkRequestBody(
    val destinationType: String,
    val destinationId: String?,
    val shorten: Boolean
)
