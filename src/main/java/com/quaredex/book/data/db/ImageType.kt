/*
 * Maps type strings to image kinds; from returns null for null or unrecognised strings.
 */
package com.quaredex.book.data.db

enum class ImageType constructor(val value: String) {
    SQUARE(value = "square"),

    VIDEO(value = "video"),

    COLLECTION(value = "collection");

    companion object {

        fun from(typeString: String?): ImageType? = when (typeString) {
            SQUARE.value -> SQUARE
            // Both "video" and "mediascapeteaser" map to VIDEO.
            VIDEO.value, "mediascapeteaser" -> VIDEO
            COLLECTION.value -> COLLECTION
            else -> null
        }
    }
}
