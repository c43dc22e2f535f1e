package com.quaredex.book.data.db

/**
 * These keys spell the Favorite property names; renaming a property does not update them.
 */
internal const val FAVORITE_KEY_ID = "id"
internal const val FAVORITE_KEY_TYPE = "type"
internal const val FAVORITE_KEY_DATE_ADDED = "dateAdded"
