/*
 * Stand-in for the push-messaging SDK (OneSignal under a renamed package; the SDK is not served here).
 * It keeps what the app hands it (app id, the logged-in external id, click listeners, log level) so the
 * app's own code runs; it sends and receives nothing.
 */
package app.push

import android.content.Context
import app.deeplink.DeepLinkClickEvent
import app.deeplink.DeepLinkClickListener
import app.logging.DebugLogLevel
import app.theme.NotificationClickListener
import app.theme.NotificationEvent

class PushMessaging private constructor() {

    class Debug {
        var logLevel: DebugLogLevel = DebugLogLevel.WARN
    }

    class Notifications {
        val clickListeners = mutableListOf<NotificationClickListener>()

        /** Whether the user allowed notifications; the stand-in has no system prompt to show. */
        var permission = false
            private set
        var permissionRequested = false
            private set

        fun requestPermission(fallbackToSettings: Boolean): Boolean {
            permissionRequested = true
            return permission
        }

        fun addClickListener(listener: NotificationClickListener) {
            clickListeners.add(listener)
        }

        /** Hands a clicked notification to the listeners, as the SDK does when the user taps one. */
        fun click(event: NotificationEvent) {
            clickListeners.forEach { it.onClick(event) }
        }
    }

    class InAppMessages {
        val clickListeners = mutableListOf<DeepLinkClickListener>()

        fun addClickListener(listener: DeepLinkClickListener) {
            clickListeners.add(listener)
        }

        fun click(event: DeepLinkClickEvent) {
            clickListeners.forEach { it.onClick(event) }
        }
    }

    /** The device's push subscription; observers hear of every change of its id or opt-in. */
    class PushSubscription {
        private val observers = mutableListOf<optin.PushSubscriptionObserver>()
        var state = optin.OptInState("", "", false)
            private set

        fun addObserver(observer: optin.PushSubscriptionObserver) {
            observers.add(observer)
        }

        fun optOut() = change(optin.OptInState(state.id, state.token, false))

        /** Sets a new state and tells the observers, as the SDK does when the subscription changes. */
        fun change(newState: optin.OptInState) {
            val transition = optin.OptInTransition(state, newState)
            state = newState
            observers.forEach { it.onPushSubscriptionChange(transition) }
        }
    }

    class User {
        val pushSubscription = PushSubscription()
    }

    val debug = Debug()
    val user = User()
    val notifications = Notifications()
    val inAppMessages = InAppMessages()

    var appId: String? = null
        private set
    var externalId: String? = null
        private set

    fun initWithContext(context: Context, appId: String) {
        this.appId = appId
    }

    fun login(externalId: String) {
        this.externalId = externalId
    }

    fun logout() {
        externalId = null
    }

    companion object {
        private val instance = PushMessaging()

        @JvmStatic
        fun getInstance(): PushMessaging = instance
    }
}
