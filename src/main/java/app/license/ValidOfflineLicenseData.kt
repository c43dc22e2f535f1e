/*
 * Stores a license check response with its API key and validUntil time.
 */
package app.license

internal data class ValidOfflineLicenseData(
        val apiKey: String,
        val licenseCheckResponse: LicenseCheckResponse,
        val validUntil: Long)
