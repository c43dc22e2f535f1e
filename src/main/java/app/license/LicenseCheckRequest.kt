/*
 * Request body for a license check. Only the API key and secret are required.
 */
package app.license

internal data class LicenseCheckRequest(
        val clientOs: String = "Android",
        val clientVersion: String = "4.3.0",
        val licenseApiKey: String,
        val licenseApiSecret: String,
        val responseType: String = "json",
        val responseVar: String = "notUsed")
