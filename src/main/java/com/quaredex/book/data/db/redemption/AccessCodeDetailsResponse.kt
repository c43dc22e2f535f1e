/*
 * Access code details; every property defaults to an empty string or null, so it can be built
 * without arguments.
 */
package com.quaredex.book.data.db.redemption

data class AccessCodeDetailsResponse(
    val accessCode: String = "",
    val id: String = "",
    val passProviderId: String = "",
    val productType: String = "",
    val passProvider: PassProvider? = null
)
