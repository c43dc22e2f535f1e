package analytics

/** What the user did with the account creation prompt; [analyticsName] is the value sent. */
enum class PromptAction {
    SIGNUP,
    LOGIN,
    CLOSE;

    val analyticsName: String get() = name.lowercase()
}
