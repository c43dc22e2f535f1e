package com.quaredex.book.ui.fragments

import app.config.Backend

/**
 * Addresses of the legal pages. The licences are bundled with the app, so they open without a
 * network; the others are fetched from the back end.
 */
object EBookDataManager {
    const val LICENSES_URL = "file:///android_asset/open_source_licenses.html"
    val PATENT_URL get() = Backend.baseUrl + "/legal/patent"
    val PRIVACY_POLICY_URL get() = Backend.baseUrl + "/legal/privacy-policy"
    val TERMS_AND_CONDITIONS_URL get() = Backend.baseUrl + "/legal/terms-of-service"
}
