/* Stand-in for the push-messaging SDK's notification click types (OneSignal; not served here). */
package app.theme

interface NotificationClickListener {
    fun onClick(event: NotificationEvent)
}

class PushNotification(val launchURL: String?)

class NotificationEvent(val notification: PushNotification)
