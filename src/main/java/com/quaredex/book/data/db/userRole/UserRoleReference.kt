package com.quaredex.book.data.db.userRole

/**
 * Used to map display name of a user role and its usage context.
 * @property displayName The display name presented to the user.
 * @property usageContext The context in which the role is used.
 */
data class UserRoleReference(
    val displayName: String = "",
    val usageContext:String = "",
)
