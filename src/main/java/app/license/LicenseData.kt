/*
 * Pairs optional valid offline license data with optional blocked license data.
 */
package app.license

internal data class LicenseData(val validOfflineLicenseData: ValidOfflineLicenseData?, val blockedLicenseData: BlockedLicenseData?)
