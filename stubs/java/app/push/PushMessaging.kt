/*
 * Stand-in for the push-messaging SDK (OneSignal under a renamed package; the SDK is not served here).
 * It keeps what the app hands it (app id, the logged-in external id, click listeners, log level) so the
 * app's own code runs; it sends and receives nothing. As the SDK does, it finds the app's notification
 * service extension by the manifest meta-data naming its class and hands it each notification received;
 * the extension's display() is what shows one.
 */
package app.push

import android.content.Context
import android.content.pm.PackageManager
import app.deeplink.DeepLinkClickEvent
import app.deeplink.DeepLinkClickListener
import app.logging.DebugLogLevel
import app.theme.NotificationClickListener
import app.theme.NotificationEvent
import notification.NotificationReceivedEvent
import notification.NotificationReceivedListener
import notification.ReceivedNotification

class PushMessaging private constructor() {

    class Debug {
        var logLevel: DebugLogLevel = DebugLogLevel.WARN
    }

    class Notifications {
        val clickListeners = mutableListOf<NotificationClickListener>()

        /** The app's extension named in the manifest, found at initWithContext. */
        internal var serviceExtension: NotificationReceivedListener? = null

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

        /** Hands a received notification to the extension, as the SDK does when one arrives. */
        fun receive(notification: ReceivedNotification) {
            serviceExtension?.onNotificationReceived(NotificationReceivedEvent(notification))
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
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        notifications.serviceExtension = metaData?.getString(SERVICE_EXTENSION)
            ?.let { Class.forName(it).getDeclaredConstructor().newInstance() as NotificationReceivedListener }
    }

    fun login(externalId: String) {
        this.externalId = externalId
    }

    fun logout() {
        externalId = null
    }

    companion object {
        /** The manifest meta-data that names the notification service extension's class. */
        const val SERVICE_EXTENSION = "com.onesignal.NotificationServiceExtension"
        private val instance = PushMessaging()

        @JvmStatic
        fun getInstance(): PushMessaging = instance
    }
}
