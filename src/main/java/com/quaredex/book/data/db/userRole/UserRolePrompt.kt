package com.quaredex.book.data.db.userRole

import java.util.ArrayList

/**
 * A class that is used to ask user for UserRole.
 */
data class UserRolePrompt(
    @JvmField var isInitialPrompt : Boolean = false,
    var label :String = "",
    var choices : ArrayList<UserRolePromptChoices>? = null
)
