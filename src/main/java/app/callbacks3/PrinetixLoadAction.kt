/*
 * Shows a progress dialog on the activity, then starts loading data for the view model's book and
 * sends the outcome to a PrinetixReadyObserver. The work runs in this order: invoke marks the
 * session inactive, shows the dialog, and swaps which of two binding views is visible. It then
 * feeds the repository's LiveData into a MediatorLiveData through ActionHandler and observes the
 * mediator on the activity's lifecycle. The observer also receives the constructor's book,
 * playFromStart and the shown dialog.
 */
package app.callbacks3

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.MediatorLiveData
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.ui.activities.WatchBranchingActivity
import androidx.appcompat.app.AlertDialog
import app.prinetix.PrinetixState

/**
 * Shows a progress dialog, then loads the prinetix. The result, the dialog and playFromStart are
 * handed to the observer.
 */
class PrinetixLoadAction(
    val book: Book,
    val activity: WatchBranchingActivity,
    val playFromStart: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.markSessionInactive()
        val dialog = AlertDialog.Builder(activity).run {
            setView(LinearLayout(activity).apply {
                addView(ProgressBar(activity), LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    // LayoutParams margins are in pixels, so this gap is not scaled for screen
                    // density.
                    bottomMargin = 30
                })
            }).setTitle("Processing...")
        }.run {
            setMessage("Please wait, this can take a while.")
            // The dialog is created and shown in one step, and the shown instance is kept so that
            // it can be passed to PrinetixReadyObserver.
            create().apply { show() }
        }
        activity.binding.imageThree.visibility = View.INVISIBLE
        activity.binding.pagingBar.visibility = View.VISIBLE
        // Load the prinetix of the view model's book and hand the result to the observer.
        val viewModel = activity.getViewModel()
        val prinetixResult = MediatorLiveData<PrinetixState>()
        // Loading uses the view model's book, not the constructor's book. If the view model has no
        // book, the mediator gets no source, and nothing here gives it a value for the observer.
        viewModel.book?.let { currentBook ->
            val source = PrinetixRepository(currentBook).loadPrinetix()
            prinetixResult.addSource(
                source,
                FunctionObserver(14, ActionHandler(currentBook, viewModel, prinetixResult))
            )
        }
        // The mediator only forwards source values while it has an active observer, so this
        // lifecycle-bound observe is what makes the added source start delivering.
        prinetixResult.observe(activity, PrinetixReadyObserver(activity, book, playFromStart, dialog))
    }
}
