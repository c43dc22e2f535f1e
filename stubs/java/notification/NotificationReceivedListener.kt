/*
 * Stand-in for the push-messaging SDK's notification-received hook and its types (OneSignal; not
 * served here). A received notification keeps its action buttons and whether it was displayed.
 */
package notification

interface NotificationReceivedListener {
    fun onNotificationReceived(event: NotificationReceivedEvent)
}

/** An action button of a notification. */
class AnalyticsValue(val id: String, val text: String)

class ReceivedNotification(val actionButtons: List<AnalyticsValue>?) {
    var displayed = false
        private set

    fun display() {
        displayed = true
    }
}

class NotificationReceivedEvent(val notification: ReceivedNotification)
