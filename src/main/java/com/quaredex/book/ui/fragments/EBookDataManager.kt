package com.quaredex.book.ui.fragments

/**
 * Addresses of the legal pages. The licences are bundled with the app, so they open without a
 * network; the others are the web site's pages (LegalLinkClickListener's addresses).
 */
object EBookDataManager {
    const val LICENSES_URL = "file:///android_asset/open_source_licenses.html"
    const val PATENT_URL = "https://www.readalong.example/patent"
    const val PRIVACY_POLICY_URL = "https://www.readalong.example/privacy-policy"
    const val TERMS_AND_CONDITIONS_URL = "https://www.readalong.example/terms-of-service"
}
