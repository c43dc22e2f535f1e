package app.license

/** What the licence server answered for a licence check; code is the text it sends. */
enum class LicenseStatus(val code: String) {
    INVALID_LICENSE_API_KEY("INVALID_LICENSE_API_KEY"),
    INVALID_LICENSE_API_SECRET("INVALID_LICENSE_API_SECRET"),
    LICENSE_DEACTIVATED("LICENSE_DEACTIVATED"),
    LICENSE_VALID("LICENSE_VALID"),
    ORIGIN_BLOCKED("ORIGIN_BLOCKED"),
    SESSION_CONTINUED("SESSION_CONTINUED"),
    SESSION_STARTED("SESSION_STARTED")
}
