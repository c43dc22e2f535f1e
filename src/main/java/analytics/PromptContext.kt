package analytics

/** Where the account creation prompt was shown; [analyticsName] is the value sent. */
enum class PromptContext {
    SESSION_END,
    ACTIVITY,
    LOCKED_MEDIA,
    SESSION_LIMIT,
    EBOOK;

    val analyticsName: String get() = name.lowercase()
}
