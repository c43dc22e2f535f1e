/*
 * Constant string keys that match the id, type and dateAdded field names.
 */
package com.quaredex.book.data.db

const val FAVORITE_KEY_ID = "id"
const val FAVORITE_KEY_TYPE = "type"
const val FAVORITE_KEY_DATE_ADDED = "dateAdded"
