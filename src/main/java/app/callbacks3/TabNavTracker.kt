/*
 * Runs on every navigation change in MainActivity and logs a tab_nav event naming the tab reached.
 * Reaching the home destination marks setup as done.
 */
package app.callbacks3

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.ui.activities.MainActivity

class TabNavTracker(private val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        if (destination.id == R.id.homeFragment) {
            // The flag is only ever set to true here, never cleared.
            activity.isSetupDone = true
        }
        AnalyticsTracker.currentScreen
        // Destinations outside the five tabs are logged with an empty name, not skipped.
        val analyticsPropertiesMap = mapOf(
            Pair(
                "name",
                StringValue(
                    when (destination.id) {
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
