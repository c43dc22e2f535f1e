package app.auth

import android.app.Activity
import android.content.Intent

/**
 * Small helpers the screens share around outgoing requests and links (one object: the callers
 * name it ErrorReporter). Only the members callers use are here.
 */
object ErrorReporter {
    /** Offers [link] as plain text to the app the user picks. */
    fun shareLink(activity: Activity, link: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
