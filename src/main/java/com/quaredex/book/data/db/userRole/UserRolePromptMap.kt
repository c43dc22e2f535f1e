package com.quaredex.book.data.db.userRole

/**
 * A class that maps keys to their UserRolePrompt.
 */
data class UserRolePromptMap(
    val dataMap : Map<String, UserRolePrompt>
)
