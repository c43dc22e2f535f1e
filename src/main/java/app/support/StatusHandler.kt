package app.support

import app.prinetix.ReaderEventListener
import com.quaredex.book.ui.activities.AuthActivity

/**
 * The premium status asked for right after sign-in: whatever it answers (or if it fails), the
 * sign-in screen routes on, the status being kept by User for the screens that follow.
 */
class StatusHandler(private val activity: AuthActivity, private val signedUp: Boolean) : ReaderEventListener {
    override fun onPause() = AuthActivity.routeAfterAuth(activity, signedUp)
    override fun onResume() = AuthActivity.routeAfterAuth(activity, signedUp)
    override fun onStart() = AuthActivity.routeAfterAuth(activity, signedUp)
    override fun onStop() = AuthActivity.routeAfterAuth(activity, signedUp)
}
