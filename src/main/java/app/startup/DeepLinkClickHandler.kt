/*
 * Turns a deep link click into a MainActivity launch that carries the link under the deep_link_uri
 * extra.
 */
package app.startup

import android.content.Intent
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.MainActivity
import app.deeplink.DeepLinkClickEvent
import app.deeplink.DeepLinkClickListener

/**
 * Opens MainActivity with the URL of a clicked deep link.
 */
class DeepLinkClickHandler(
    val app: App
) : DeepLinkClickListener {

    override fun onClick(event: DeepLinkClickEvent) {
        val result = event.result
        val url = result.url

        // A result without a URL is ignored and nothing is started.
        url?.let {
            val intent = Intent(app, MainActivity::class.java).apply {
                // CLEAR_TOP closes any activities above an existing MainActivity in its task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("deep_link_uri", it)
            }
            app.startActivity(intent)
        }
    }
}
