/*
 * Pairs a field name with an ascending flag and a display name.
 */
package com.quaredex.book.data.db.search

data class SortObject(

         val field: String,
         val isAscending: Boolean,
         val displayName: String
) {
    override fun toString() =
            "SortObject(field=$field, isAscending=$isAscending, displayName=$displayName)"
}
