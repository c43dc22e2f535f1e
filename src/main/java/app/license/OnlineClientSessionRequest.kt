/*
 * Request body for an online session report: license credentials, elapsed seconds, publication and
 * reader ids, and an optional signature and device id.
 */
package app.license

internal data class OnlineClientSessionRequest(
        val clientOs: String = "Android",
        val clientVersion: String = "4.3.0",
        val licenseApiKey: String,
        val licenseApiSecret: String,
        val responseType: String = "json",
        val responseVar: String = "notUsed",
        val elapsedTimeS: Int,
        val publicationId: String,
        val readerId: String,
        val publicationSignature: String?,
        val deviceId: String?)
