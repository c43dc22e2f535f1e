package com.telnetro.readingsystem.audio.service

import android.app.Notification
import androidx.annotation.Keep

class TelnetroNotificationManager {

    @Keep
    fun notify(notificationId: Int, notification: Notification) {
        throw NullPointerException()
    }
}
