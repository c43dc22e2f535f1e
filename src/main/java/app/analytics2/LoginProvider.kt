package app.analytics2

/** Where a sign-in or sign-up came from; [source] is the value sent as "error_source". */
enum class LoginProvider {
    NFX,
    EMAIL,
    GOOGLE,
    APPLE,
    FACEBOOK,
    CLASSLINK_SSO,
    FIREBASE;

    val source: String get() = name.lowercase()
}
