/*
 * Runs a two-argument callback for the read screen, chosen by the kind fixed at construction. Kind
 * 0 treats the arguments as a deep link and its book: it shares the link and logs a media share
 * event, or shows a generic error toast when the link is null. Any other kind forwards a book
 * activity and its click type to the activity.
 */
package app.analytics

import android.net.Uri
import android.widget.Toast
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.ui.adapters.BookActivityClickType
import app.auth.ErrorReporter
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class ReadActivityCallback(private val activity: ReadActivity, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // The link may be null, but the book argument is cast to a non-null Book, so a
                // null or mistyped second argument makes the call throw.
                val deepLink = first as Uri?
                val book = second as Book
                if(deepLink!=null){
                    ErrorReporter.shareLink(activity, deepLink.toString())
                    AnalyticsTracker.trackEvent(AnalyticsEvents.mediaShareEvent(book,deepLink.toString()))
                }
                else{
                    Toast.makeText(
                        activity,
                        R.string.all_generic_error_description,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Every kind other than 0 ends up here, so callers of such kinds must pass exactly
                // a BookActivity and a BookActivityClickType.
                val bookActivity = first as BookActivity
                val clickType = second as BookActivityClickType
                activity.onBookActivityClicked(bookActivity, clickType)
            }
        }
    }
}
