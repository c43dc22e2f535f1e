package app.prinetix

/**
 * Why content was locked for a user. The declaration order matters: AccountCreationPromptDialog
 * picks its title and analytics context by ordinal.
 */
enum class ContentLockReason {
    SESSION_END,
    LEARNING_ACTIVITY,
    LOCKED_CONTENT,
    UNLIMITED_LIMIT,
    EBOOK,
}
