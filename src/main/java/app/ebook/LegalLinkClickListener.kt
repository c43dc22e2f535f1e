/*
 * Handles taps on the legal settings rows, with the action fixed by the index given at
 * construction. Index 0 pops the fragment's back stack and tracks nothing. Every other index first
 * logs a view event whose origin is the current screen, read at tap time. It then calls the
 * fragment's showPolicyDialog with a localized label and a page address.
 */
package app.ebook

import android.view.View
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.ui.fragments.LegalSettingsFragment

/**
 * The index is fixed for the listener's lifetime. Only 0 through 3 have their own branches, so any
 * other value, such as -1 or 7, falls to the license branch.
 */
class LegalLinkClickListener(val fragment: LegalSettingsFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> fragment.parentFragmentManager.popBackStack()
            1 -> {
                // The event is tracked before the dialog opens, so its origin is still the screen
                // that was showing when the row was tapped.
                AnalyticsTracker.trackEvent(
                    Event(
                        "service_terms_view", mapOf(
                            "origin" to StringValue(AnalyticsTracker.currentScreen)
                        )
                    )
                )
                fragment.showPolicyDialog(fragment.getString(R.string.settings_terms_of_service_preference_label), "https://www.readalong.example/terms-of-service")
            }
            2 -> {
                AnalyticsTracker.trackEvent(
                    Event(
                        "privacy_policy_view", mapOf(
                            "origin" to StringValue(AnalyticsTracker.currentScreen)
                        )
                    )
                )
                fragment.showPolicyDialog(fragment.getString(R.string.settings_privacy_policy_preference_label), "https://www.readalong.example/privacy-policy")
            }
            3 -> {
                AnalyticsTracker.trackEvent(
                    Event(
                        "patent_info_view",
                        mapOf(
                            "origin" to StringValue(AnalyticsTracker.currentScreen)
                        )
                    )
                )
                fragment.showPolicyDialog(fragment.getString(R.string.settings_patent_information_preference_label), "https://www.readalong.example/patent")
            }
            else -> {
                AnalyticsTracker.trackEvent(
                    Event(
                        "license_view", mapOf(
                            "origin" to StringValue(AnalyticsTracker.currentScreen)
                        )
                    )
                )
                // Unlike the three branches above, this one loads an HTML file bundled in the
                // app's assets instead of a remote page.
                fragment.showPolicyDialog(fragment.getString(R.string.settings_license_preference_label), "file:///android_asset/open_source_licenses.html")
            }
        }
    }

}
