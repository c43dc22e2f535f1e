package app.callbacks3

import D1.E_2
import D1.I_2
import D1.n
import android.os.Bundle
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.ui.activities.MainActivity

/**
 * Navigation listener that records a tab_nav event for every destination change.
 */
class TabNavTracker(private val activity: MainActivity) : n {

    override fun a(
        controller: I_2,
        destination: E_2,
        arguments: Bundle?,
    ) {
        // Reaching home marks setup as done; other destinations never reset the flag.
        if (destination.h == R.id.homeFragment) {
            activity.isSetupDone = true
        }
        // The returned screen name is discarded.
        AnalyticsTracker.getCurrentScreen()
        val analyticsPropertiesMap = mapOf(
            Pair(
                "name",
                StringValue(
                    when (destination.h) {
                        R.id.homeFragment -> "home"
                        R.id.myLibraryFragment -> "my_library"
                        R.id.searchFragment -> "search"
                        R.id.dranoNexFragment -> "votes"
                        R.id.settingsFragment -> "more"
                        else -> ""
                    },
                ),
            ),
        )
        AnalyticsTracker.trackEvent(Event("tab_nav", analyticsPropertiesMap))
    }

}
