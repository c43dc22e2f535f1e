package app.license

/** A stored licence block: until when it holds, and whether it came from an expired offline licence. */
data class BlockedLicenseData(val expiresAt: Long, val offlineExpired: Boolean)
