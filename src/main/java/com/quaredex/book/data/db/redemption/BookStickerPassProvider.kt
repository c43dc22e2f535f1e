/*
 * Pass provider for a book sticker; every field except the programming-enabled flag may be null.
 */
package com.quaredex.book.data.db.redemption

import androidx.annotation.Keep

@Keep
data class BookStickerPassProvider(
    val passProviderName: String?,
    val passDurationDays: Int?,
    val id: String?,
    val schoolId: String?,
    val isBookStickerProgrammingEnabled: Boolean,
)
