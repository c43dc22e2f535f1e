/*
 * Posts a notification by looking up the system NotificationManager from the held Context on each
 * call.
 */
package com.telnetro.readingsystem.audio.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.Keep

class TelnetroNotificationManager(private val context: Context) {

    /**
     * Posting again with an id already shown replaces that notification rather than adding
     * another.
     */
    @Keep
    fun notify(notificationId: Int, notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)
    }
}
