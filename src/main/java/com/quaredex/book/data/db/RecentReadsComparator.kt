package com.quaredex.book.data.db

import java.util.Comparator

class RecentReadsComparator : Comparator<Any?> {
    /**
     * Throws on null, non-String or non-numeric input; both values must parse as Int.
     */
    override fun compare(first: Any?, second: Any?): Int {
        // Descending numeric order of the string values
        return compareValues(
            (second as String).toInt(),
            (first as String).toInt()
        )
    }
}
