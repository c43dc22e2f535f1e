package app.prinetix

/** Which sign-in screen AuthActivity opens straight away instead of the start screen. */
enum class AuthDirectPath {
    AUTH_DIRECT_PATH_LOGIN,
    AUTH_DIRECT_PATH_CREATE_ACCOUNT,
}
