/*
 * Displays each received notification as delivered and leaves its action buttons untouched.
 */
package com.quaredex.book.ui.services

import notification.AnalyticsValue
import notification.NotificationReceivedEvent
import notification.NotificationReceivedListener

class NotificationServiceExtension : NotificationReceivedListener {

    override fun onNotificationReceived(event: NotificationReceivedEvent) {
        val buttons: List<AnalyticsValue>? = event.notification.actionButtons
        if (buttons != null) {
            for (button in buttons) {
                // action buttons get no extra handling
            }
        }

        // display() runs whether or not the notification has action buttons, including when the
        // list is null.
        event.notification.display()
    }
}
