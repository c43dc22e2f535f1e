package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * Builds the app's notification channel. The id is the one the read-along service posts its
 * foreground notification to.
 */
object ChannelHelper {
    const val CHANNEL_ID = "read_channel_01"

    /** Nothing needs preparing before the channel is built; kept for App's call order. */
    fun prepareChannel() {
    }

    fun createChannel(name: CharSequence): NotificationChannel =
        NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)

    /** A read-along notification makes no sound and shows no badge. */
    fun configureChannel(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.setShowBadge(false)
    }
}
