package com.quaredex.book.data.db.userRole

/**
 * Holds the role the user has selected.
 */
data class UserRoleApiClass(
    val userRole : String?
)
