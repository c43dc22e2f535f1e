/*
 * Handles taps on read controls for a ReadControlFragment and its ReadActivity, with kind choosing
 * one of three behaviours. Every branch first checks that the active network reports internet
 * capability; if it does not, the offline notice dialog is shown, provided the fragment has an
 * activity. When online, kind 0 pauses playback and shows the discount upsell. Kind 1 starts the
 * ebook for signed-in users or exempt books, and otherwise shows the ebook upsell. Any other kind
 * shows the discount upsell for free or premium books when the user has no subscription, and
 * otherwise opens the ebook.
 */
package app.reader2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.prinetix.AlertDialogs
import app.prinetix.ContentLockReason
import app.prinetix.FreeReadLimits
import viewmodel.DownloadStatus
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * Click handler for the read controls; [kind] selects which control it serves.
 */
class ReadControlClickListener2(p0: ReadControlFragment, p1: ReadActivity, p2: Int) :
    View.OnClickListener {

    /**
     * This constructor takes the activity first and always sets kind 0, the network-gated discount
     * upsell.
     */
    constructor(p0: ReadActivity, p1: ReadControlFragment) : this(p1, p0, 0)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val cm =
                    App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val actNet = cm.getNetworkCapabilities(cm.activeNetwork)
                // A null capabilities object, as when there is no active network, does not compare
                // equal to true, so it is treated as offline.
                if (actNet?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    c.pausePlayback(false)
                    c.showDiscountUpsell()
                } else {
                    val b = presenter.activity
                    if (b != null) {
                        AlertDialogs.createOfflineNoticeDialog(b, false).show()
                    }
                }
            }
            1 -> {
                val cm =
                    App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val actNet = cm.getNetworkCapabilities(cm.activeNetwork)
                if (actNet?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    val book = presenter.model.book
                    if (book != null) {
                        // Access is granted when the user is neither anonymous nor unsigned, or
                        // when the book's access status is exactly "exempt". For example, an
                        // anonymous user opening a book with status "exempt" still gets the ebook.
                        if ((!User.isAnonymous() && !User.isNotSignedIn()) ||
                            book.prinetixAccessStatus == "exempt"
                        ) {
                            presenter.model.downloadStatus.value = DownloadStatus.START_EBOOK
                            c.mediaEndFlag = true
                            c.onEbookTapped()
                        } else {
                            c.showUpsellFor(ContentLockReason.EBOOK)
                        }
                    }
                } else {
                    val b = presenter.activity
                    if (b != null) {
                        AlertDialogs.createOfflineNoticeDialog(b, false).show()
                    }
                }
            }
            else -> {
                // Requires network connectivity to start any playback.
                val ivBook =
                    App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val actNet2 = ivBook.getNetworkCapabilities(ivBook.activeNetwork)
                if (actNet2?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    // isFree is true if FreeReadLimits accepts the book or the book is premium. A
                    // null book fails the premium check but is still passed to isFreeReadable.
                    val isFree = FreeReadLimits.isFreeReadable(presenter.model.book) ||
                            presenter.model.book?.isEbookPremium() == true
                    if (isFree && !User.hasSubscription()) {
                        c.pausePlayback(false)
                        c.showDiscountUpsell()
                    } else {
                        c.onEbookTapped()
                    }
                } else {
                    val b2 = presenter.activity
                    if (b2 != null) {
                        AlertDialogs.createOfflineNoticeDialog(b2, false).show()
                    }
                }
            }
        }
    }

    private val kind: Int = p2
    private val c: ReadActivity = p1
    private val presenter: ReadControlFragment = p0

}
