/*
 * Book sticker record whose pass provider and school are required, while the user, media and pass
 * provider IDs may be null.
 */
package com.quaredex.book.data.db.redemption

import androidx.annotation.Keep

@Keep
data class BookStickerResponse(
    val id: String,
    val pathCode: String,
    val deepLinkUrl: String,
    val userId: String?,
    val nfxMediaId: String?,
    val passProviderId: String?,
    val passProvider: BookStickerPassProvider,
    val schoolId: String,
    val school: School
)
