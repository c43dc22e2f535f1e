/*
 * Makes a span of text act as a link. Tapping it logs a view event with the current screen as
 * origin. It then opens the privacy policy (mode 0) or the terms of service (any other mode) in
 * the fragment's policy dialog.
 */
package app.auth.ui

import android.text.style.ClickableSpan
import android.view.View
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment

internal class StartAuthLinkSpan(
    fragment: StartAuthFragment,
    private val mode: Int
) :
    ClickableSpan() {
    private val fragment: StartAuthFragment
    override fun onClick(widget: View) {
        val url: String
        val title: String
        when (mode) {
            PRIVACY_POLICY -> {
                // The current screen name is wrapped as a string analytics value under the origin
                // key, so the event records where the link was tapped.
                AnalyticsTracker.currentScreen.let { nonNullScreenId ->
                    val origin: app.analytics2.AnalyticsValue = StringValue(nonNullScreenId)
                    AnalyticsTracker.trackEvent(Event("privacy_policy_view", mapOf("origin" to origin)))
                }
                title = fragment.getString(R.string.start_auth_privay_policy_label)
                url = "https://www.storyapp.example/privacy-policy"
                // Both branches pass the localized title and the fixed address to the same
                // companion dialog helper.
                StartAuthFragment.Companion.showPolicyDialog(fragment, title, url)
            }
            else -> {
                AnalyticsTracker.currentScreen.let { nnScreenId ->
                    val origin: app.analytics2.AnalyticsValue = StringValue(nnScreenId)
                    AnalyticsTracker.trackEvent(Event("service_terms_view", mapOf("origin" to origin)))
                }
                title = fragment.getString(R.string.start_auth_terms_of_service_label)
                url = "https://www.storyapp.example/terms-of-service"
                StartAuthFragment.Companion.showPolicyDialog(fragment, title, url)
            }
        }
    }

    companion object {
        private val PRIVACY_POLICY: Int = 0
    }

    init {
        this.fragment = fragment
    }
}
