package com.quaredex.book.data.db.userRole

/**
 * A UserRolePrompt together with the user's previous selection.
 * @property previousUserSelectionLocation The item that User selected when prompted, or -1.
 */
data class UserRolePromptWithCustomSelection(
    var userRolePrompt: UserRolePrompt,
    var previousUserSelectionLocation : Int = -1
)
