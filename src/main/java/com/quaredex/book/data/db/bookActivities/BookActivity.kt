/*
 * Holds one book activity: text fields, grade levels, topics keyed by string, and nullable
 * timestamp fields.
 */
package com.quaredex.book.data.db.bookActivities

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and fields
 * not given become empty or null.
 */
data class BookActivity(
    val title: String = "",
    val description: String = "",
    val fullPath: String = "",
    val gradeLevel: List<String> = arrayListOf(),
    val learningTopics: Map<String, LearningTopic>? = null,

    val fileLastModified: Long? = null,

    val modified: Long? = null,

    val lastMajorUpdate: Long? = null,

    val majorUpdate: Long? = null,

    val created: Long? = null,

    val fileStorageUri: String = ""
)
