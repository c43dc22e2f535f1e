package com.quaredex.book.data.db.userRole

/**
 * A choice offered when asking the user for UserRole.
 */
data class UserRolePromptChoices(
    var label : String? = "",
    var nextPrompt : String? = null,
    var role : String? = null
)
