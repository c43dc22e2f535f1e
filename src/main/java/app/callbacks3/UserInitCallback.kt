package app.callbacks3

import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsValue

/**
 * Runs once the signed-in user is known, by kind: 14 reports the user properties captured before
 * (SessionManager.setAnalyticsUserProperties), so they carry the uid.
 */
class UserInitCallback(private val target: Any?, private val kind: Int) : (Boolean) -> Any? {
    override fun invoke(initialized: Boolean): Any? {
        AnalyticsTracker.identifyUser(target as Map<String, AnalyticsValue>)
        return Unit
    }
}
