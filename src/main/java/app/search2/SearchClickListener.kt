/*
 * Handles clicks on SearchFragment views, with the kind fixed at construction choosing the action.
 * Kind 0 submits the search, and kind 1 retries loading browse categories from the offline notice.
 * Any other kind records a suggestion-start analytics event and opens the suggest-book dialog.
 */
package app.search2

import android.view.View
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.callbacks3.BackgroundDispatcher
import app.ebook.SuggestBookDialogFragment
import app.prinetix.AlertDialogs
import com.quaredex.book.ui.fragments.mvvm.search.SearchFragment

class SearchClickListener(private val fragment: SearchFragment,private val kind: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(kind){
            0->{ fragment.submitSearch()}
            1->{
                // The retry button is hidden and the progress bar shown before the refresh starts,
                // so the button cannot be pressed again while it runs; BackgroundDispatcher kind
                // 12 runs once refreshBrowseCategories calls back.
                fragment.searchFragmentDataBinding.offlineNotice.noticeViewBinding.button.visibility = View.GONE

                fragment.searchFragmentDataBinding.offlineNotice.noticeViewBinding.progressBar.visibility = View.VISIBLE
                val onRefreshed = BackgroundDispatcher(fragment, 12)
                AlertDialogs.refreshBrowseCategories { onRefreshed() }
                }
            else->{
                // The current screen is read before the dialog is shown, so the event's origin is
                // the screen the user came from; the query value may be null if the live data has
                // not been set.
                val previousScreen = AnalyticsTracker.currentScreen
                val event = AnalyticsEvents.mediaSuggestionStartEvent(
                    convertedQuery = fragment.searchViewModel.queryLiveData.value,
                    origin = previousScreen
                )

                AnalyticsTracker.trackEvent(event)

                val dialogue = SuggestBookDialogFragment()
                dialogue.show(fragment.childFragmentManager, "SuggestBookDialogFragment")

            }
        }
    }
}
