/*
 * Pairs a topic label with an integer sequence; both have defaults, so a no-argument constructor
 * exists.
 */
package com.quaredex.book.data.db.bookActivities

data class LearningTopic(
    val sequence: Int = 0,
    val label: String = "",
)
