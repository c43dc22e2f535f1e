package app.license

/** Why a reading session was blocked. */
enum class LicenseFailure {
    FAILED_TO_CONTACT_LICENSE_SERVER,
    INVALID_LICENSE_API_KEY,
    INVALID_LICENSE_API_SECRET,
    LICENSE_DEACTIVATED,
    OFFLINE_LICENSE_EXPIRED,
    ORIGIN_BLOCKED,
    UNKNOWN
}
