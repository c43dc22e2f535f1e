package app.analytics2

/** Why a sign-in failed; [type] is the value sent as the login error's "type". */
enum class ErrorCode {
    EMAIL_INVALID,
    PW_MISSING,
    PW_INCORRECT,
    ACCOUNT_MISSING,
    ACCOUNT_MISMATCH,
    UNKNOWN_ERROR;

    val type: String get() = name.lowercase()
}
