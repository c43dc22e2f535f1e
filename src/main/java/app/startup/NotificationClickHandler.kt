/*
 * Turns a notification click into a MainActivity launch, passing the notification's launch URL
 * under the same deep_link_uri extra used for deep links.
 */
package app.startup

import android.content.Intent
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.MainActivity
import app.theme.NotificationClickListener
import app.theme.NotificationEvent

/**
 * Opens MainActivity with the launch URL of a clicked notification.
 */
class NotificationClickHandler(
    val app: App
) : NotificationClickListener {

    override fun onClick(event: NotificationEvent) {
        val notification = event.notification
        val launchUrl = notification.launchURL

        // A notification without a launch URL is ignored.
        launchUrl?.let { url ->
            val intent = Intent(app, MainActivity::class.java).apply {
                // CLEAR_TOP closes any activities above an existing MainActivity in its task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP

                putExtra("deep_link_uri", url)
            }

            app.startActivity(intent)
        }
    }
}
