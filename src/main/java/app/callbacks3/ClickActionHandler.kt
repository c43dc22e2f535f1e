/*
 * One click listener that dispatches on its action id, with primary and secondary read as
 * different types in each branch. Action 0 loads a book into WatchBranchingActivity, 1 logs and
 * opens a media item, 2 passes a collection to its view holder's click callback, and any other id
 * either finishes an activity or dismisses a dialog, depending on the flag.
 */
package app.callbacks3

import android.app.Activity
import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.ui.adapters.ClippedGradientViewHolder
import app.ui.adapters.CollectionViewHolder
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.ui.activities.WatchBranchingActivity

class ClickActionHandler(
    private val action: Int,
    private val primary: Any,
    private val secondary: Any,
    private val flag: Boolean,
) : View.OnClickListener {

    /**
     * This constructor fixes action 0 and swaps the order, putting the activity in primary and the
     * book in secondary.
     */
    constructor(
        book: Book,
        activity: WatchBranchingActivity,
        startFlag: Boolean
    ) : this(0, activity, book, startFlag)

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = primary as WatchBranchingActivity
                val centerLambda = PrinetixLoadAction(secondary as Book, activity, flag)
                // The load runs only once the view model already holds a book; with a null book
                // the click does nothing.
                if (activity.getViewModel().book != null) {
                    centerLambda()
                }
            }
            1 -> {
                // For actions 1 and 2, a true flag makes the click do nothing at all.
                if (!flag) {
                    val screen = AnalyticsTracker.currentScreen
                    val item = primary as NfxMediaContentItem

                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.mediaOpenEvent(
                            screen,
                            item,
                        )
                    )

                    val context =
                        (secondary as ClippedGradientViewHolder).binding.root.context
                    context.startActivity(item.getIntent(context))
                }
            }
            2 -> {
                if (!flag) {
                    val itemClick =
                        (primary as CollectionViewHolder).itemClick
                    val item = secondary as Collection
                    itemClick(item)
                }
            }
            else -> {
                // Here the flag chooses between finishing the activity and only dismissing the
                // dialog.
                if (flag) {
                    (primary as Activity).finish()
                } else {
                    (secondary as androidx.appcompat.app.AlertDialog).dismiss()
                }
            }
        }
    }
}
