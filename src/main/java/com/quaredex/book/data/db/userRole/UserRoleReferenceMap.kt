package com.quaredex.book.data.db.userRole

/**
 * A class that maps keys to their UserRoleReference.
 */
data class UserRoleReferenceMap(
    val dataMap: Map<String,UserRoleReference>
)
