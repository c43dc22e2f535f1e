/*
 * Parsed license check result, with its status and offline read limits.
 */
package app.license

internal data class LicenseCheckResponse(
        val includeValidationData: Boolean,
        val licenseId: String,
        val minReadDurationS: Int,
        val maxOfflineDays: Int,
        val type: LicenseStatus)
