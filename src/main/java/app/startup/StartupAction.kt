package app.startup

import app.push.PushMessaging

/**
 * A start-up step, told apart by [kind]. Kind 0 asks the push service for notification permission
 * once every SDK is configured.
 */
class StartupAction(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> PushMessaging.getInstance().notifications.requestPermission(true)
        }
    }
}
