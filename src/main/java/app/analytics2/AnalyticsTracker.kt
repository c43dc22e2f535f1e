/*
 * Forwards screen views, user identity and custom events to Segment, always through the
 * application context except for screens, which use the caller's context. trackScreen also
 * remembers the last screen name. identifyUser drops any trait outside an allowlist, unwraps each
 * AnalyticsValue, then adds the email and OneSignal id. It copies the email to RevenueCat only
 * when both share one user id.
 */
package app.analytics2

import android.content.Context
import app.startup.AppHolder
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Purchases
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits

object AnalyticsTracker {
    const val TAG = "AnalyticsTracker"

    @JvmStatic
    var currentScreen: String = ""
    /**
     * identifyUser keeps only keys in this set; for example, a "name" entry would be dropped
     * silently.
     */
    private val allowedTraitKeys = setOf(
        "User_Type","versionBuild","platform",
        "premium_user_id", "is_internal_user", "is_blocked_by_free_read_limit", "user_created_s", "usage_context", "device_is_chromebook"
    )

    @JvmStatic
    fun trackScreen(activity: Context, name: String) {
        val analytics = Analytics.with(activity)
        analytics.screen(name)
        // Set after the Segment call, so it holds the latest name passed here and stays empty
        // until the first call.
        currentScreen = name
    }

    @JvmStatic
    fun identifyUser(values: Map<String, AnalyticsValue>) {
        val allowedTraits = values.filterKeys { allowedTraitKeys.contains(it) }
        allowedTraits.toString()
        val analytics = Analytics.with(AppHolder.app.applicationContext)
        analytics.identify(User.uid, Traits().apply {
                putAll(allowedTraits.mapValues { it.value.getValue() })

            putEmail(User.email)

            // Pass onesignal user id (same as User.uid)
            put("\$onesignal_user_id", User.uid)

        }, null)

        // The email goes to RevenueCat only when its app user id equals User.uid, so a differing
        // purchase identity is left untouched.
        if(Purchases.sharedInstance.appUserID == User.uid)
            Purchases.sharedInstance.setEmail(User.email)
    }

    @JvmStatic
    fun trackEvent(event: Event) {
        val analytics = Analytics.with(AppHolder.app.applicationContext)

        // Each AnalyticsValue is unwrapped with getValue so Segment receives plain values under
        // the same keys.
        analytics.track(
            event.name,
            Properties().apply { putAll(event.params.mapValues { it.value.getValue() }) }
        )
    }
}
