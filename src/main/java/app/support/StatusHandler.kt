package app.support

import app.prinetix.ReaderEventListener
import com.quaredex.book.ui.activities.AuthActivity

/**
 * The premium status asked for right after sign-in: a known status (or none reachable) continues
 * to where the sign-in leads; a lapsed subscription or a session taken by another device is told
 * first.
 */
class StatusHandler(private val activity: AuthActivity, private val signedUp: Boolean) : ReaderEventListener {
    override fun onStart() = AuthActivity.routeAfterAuth(activity, signedUp)

    override fun onStop() = AuthActivity.routeAfterAuth(activity, signedUp)

    override fun onPause() = activity.showSubscriptionExpiredDialog()

    override fun onResume() = activity.showDeviceSessionExpiredDialog()
}
