/*
 * Wraps a single deepLink string as an immutable data class.
 */
package com.quaredex.book.data.db.shareLink

data class ShareLinkResponse(val deepLink: String)
