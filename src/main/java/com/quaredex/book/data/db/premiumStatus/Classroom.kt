/*
 * Describes a classroom with its access code, owning teacher id, creation time and an optional
 * nested default-student map.
 */
package com.quaredex.book.data.db.premiumStatus

/**
 * No parameter has a default, so every field must be passed, though defaultStudent may be null.
 */
data class Classroom(
    val id: String,
    val accessCode: String,
    val classroomName: String,
    val created: Long,
    val defaultStudent: Map<String, Map<String, Any>>?,
    val teacherId: String
)
