/*
 * Observes the book loaded for WatchBranchingActivity and stores it in the view model. It then
 * either shows the account creation prompt for locked content or sets the second image's
 * visibility and runs the update-required check with a VoteRequestLambda carrying the book,
 * activity and start flag.
 */
package app.callbacks3

import android.view.View
import androidx.lifecycle.Observer
import app.accountprompt.AccountCreationPromptDialog
import app.prinetix.ContentLockReason
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.WatchBranchingActivity

class WatchBookObserver(
    private val activity: WatchBranchingActivity,
    private val startFlag: Boolean,
) :
    Observer<Book> {

    override fun onChanged(nfxMedia: Book) {
        // The book is stored first because the lock check below reads it back from the view model.
        activity.getViewModel().book = nfxMedia

        // Content stays locked when an account is required, or for signed-out users on non-exempt media
        if (User.shouldShowAccountCreationPrompt() ||
            ((User.isAnonymous() || User.isNotSignedIn()) &&
                    activity.getViewModel().book?.prinetixAccessStatus != "exempt")
        ) {
            // The prompt blocks the branching flow: checkUpdateRequired is not reached on this
            // path.
            AccountCreationPromptDialog(ContentLockReason.LOCKED_CONTENT).show(activity.supportFragmentManager, "")
        } else {
            // The image is shown for exempt or branded content and hidden otherwise; e.g. a
            // non-branded book with any status other than "exempt" gets INVISIBLE.
            val imageViewTwo =
                if (nfxMedia.prinetixAccessStatus != "exempt" && !nfxMedia.isBrandedContent) View.INVISIBLE else View.VISIBLE
            this.activity.binding.imageTwo.visibility = imageViewTwo

            activity.checkUpdateRequired(
                VoteRequestLambda(
                    nfxMedia,
                    activity,
                    startFlag,
                ),
            )
        }
    }
}
