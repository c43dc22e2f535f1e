package com.telnetro.readingsystem.base

import app.reader.ApiKeys
import com.telnetro.readingsystem.exception.ConfigAlreadyInitializedException
import com.telnetro.readingsystem.listener.OnLicenseEventListener

/**
 * TelnetroReaderFramework is a singleton which contains global state functions and helpers.
 */
object TelnetroReaderFramework {
    /**
     * The name of the current release of the Telnetro Reading System.
     */
    const val versionName = "4.3.0"

    /**
     * The build number of the current release of the Telnetro Reading System.
     */
    const val versionCode = 1806L

    /**
     * Controls if detailed log messages are shown when using Telnetro Reading System. Disabled by
     * default.
     */
    var debugEnabled = false

    /**
     * Defines how much information logged in the web view is printed in the Android log.
     *
     * Defaults to [WebViewLogLevel].ERROR.
     */
    var webViewLogLevel: WebViewLogLevel = WebViewLogLevel.ERROR

    /**
     * Set to true to enable diagnostics when using Telnetro Reading System. Disabled by default.
     */
    var diagnosticsEnabled = false

    /**
     * When enabled, the web view content is fetched outside of the web view with a custom resource
     * provider implementation. Enabled by default.
     */
    var useNativeResourceProvider = true

    /**
     * Add a listener for when the current license changes validation state (e.g. invalid to valid,
     * valid to invalid).
     */
    fun addOnLicenseEventListener(listener: OnLicenseEventListener) {
        // Listeners live in shared ApiKeys state, not in this object.
        ApiKeys.licenseEventListeners.add(listener)
    }

    /**
     * Remove listener for when the current license changes validation state.
     */
    fun removeOnLicenseEventListener(listener: OnLicenseEventListener) {
        ApiKeys.licenseEventListeners.remove(listener)
    }

    /**
     * Set options for how the license works.
     *
     * @param licenseApiKey Your Telnetro license API key.
     * @param licenseApiSecret Your Telnetro license API secret.
     */
    fun setLicenseOptions(licenseApiKey: String, licenseApiSecret: String) {
        // Checks run in order: blank key, validator rejection, blank secret, then already
        // configured. So an invalid key is reported before a repeat call is detected.
        if (licenseApiKey.isBlank()) {
            throw IllegalArgumentException("Api key cannot be blank.")
        }
        if (!ApiKeys.validator.isValid(licenseApiKey)) {
            throw IllegalArgumentException("Invalid License API Key")
        }
        if (licenseApiSecret.isBlank()) {
            throw IllegalArgumentException("Api secret cannot be blank.")
        }
        // Options can be set only once; any later call throws, even with the same values.
        if (ApiKeys.apiKey != null) {
            throw ConfigAlreadyInitializedException()
        }
        // The key is stored first and acts as the "initialized" flag for the check above.
        ApiKeys.apiKey = licenseApiKey
        ApiKeys.apiSecret = licenseApiSecret
    }
}
