package app.analytics2

/** Why a sign-up failed; [value] is the value sent as the signup error's "type". */
enum class SignupErrorCode {
    EMAIL_INVALID,
    PW_MISSING,
    PW_TOO_SHORT,
    ACCOUNT_EXISTS;

    val value: String get() = name.lowercase()
}
