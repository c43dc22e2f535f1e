/*
 * Click handler for a BookVoteFragment whose action is picked by i: 0 dismisses the fragment, and
 * any other value opens the primary VotableBook's purchase link in a viewing app and logs an order
 * event carrying the book id.
 */
package app.ebook

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.VotableBook

class FragmentClickListener(val mode: BookVoteFragment, val i: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (i) {
            0 -> mode.dismiss()
            else -> {
            // Throws ClassCastException if primary is not a VotableBook; a null link makes the
            // click do nothing.
            val purchaseLinkURL : String? = (mode.primary as VotableBook).purchaseLinkURL
            if (purchaseLinkURL != null) {
                mode.startActivity(
                 Intent("android.intent.action.VIEW", Uri.parse(purchaseLinkURL))
                )

                AnalyticsTracker.trackEvent(
                 Event(
                 "votable_book_order_button",
            mapOf(
                  Pair("book_id",
                          StringValue(
                              (mode.primary as VotableBook).id
                          )
                  )
              ))
                )
          }
            }
        }
    }
}
