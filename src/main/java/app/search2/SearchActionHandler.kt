/*
 * Turns the detailed search screen's item and filter callbacks into calls on the fragment, as a
 * two-argument function whose arguments mean different things depending on kt. For item actions,
 * p0 must be the media item and p1 its Int position; the handler logs an open event and then
 * launches the item's intent. For filter actions, p0 must be a FilterObject and p1 a Boolean that
 * says whether to search again. Every call returns Unit.
 */
package app.search2

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.search.FilterObject
import com.quaredex.book.ui.fragments.mvvm.search.DetailedSearchFragment

// Item and filter callbacks of the detailed search screen.
// `kt` selects the action: 0 and 1 open a media item, any other value applies a filter.
class SearchActionHandler(
    val fragment: DetailedSearchFragment,
    val kt: Int,
) : Function2<Any?, Any?, Any> {

    /**
     * Arguments are cast without checks, so a value of the wrong type for the selected kt throws
     * ClassCastException.
     */
    override fun invoke(p0: Any?, p1: Any?): Any {
        when (kt) {
            0 -> { // open item
                val item    = p0 as NfxMediaContentItem
                // The position is passed on as searchPosition, and collectionPosition is left null
                // because the item did not come from a collection.
                val inview  = p1 as Int
                val origin  = AnalyticsTracker.currentScreen
                val action = AnalyticsEvents.mediaOpenEvent(
                    origin               = origin,
                    book                 = item,
                    collectionPosition   = null,
                    searchEventAnalytics = fragment.buildSearchAnalytics(),
                    searchPosition       = inview,
                )
                AnalyticsTracker.trackEvent(action)
                // With no context (for example after the fragment detaches), the handler returns
                // without launching, but the open event has already been tracked.
                val ctx   = fragment.context ?: return Unit
                ctx.startActivity(item.getIntent(ctx))
            }

            1 -> { // open item
                val item   = p0 as NfxMediaContentItem
                val inview = p1 as Int
                val origin = AnalyticsTracker.currentScreen
                val action = AnalyticsEvents.mediaOpenEvent(
                    origin               = origin,
                    book                 = item,
                    collectionPosition   = null,
                    searchEventAnalytics = fragment.buildSearchAnalytics(),
                    searchPosition       = inview,
                )
                AnalyticsTracker.trackEvent(action)
                val ctx   = fragment.context ?: return Unit
                ctx.startActivity(item.getIntent(ctx))
            }

            2 -> { // apply filter
                val filter  = p0 as FilterObject
                val shouldSearch = p1 as Boolean
                // The filter is marked active and the count refreshed in every case. With p1
                // false, nothing is fetched; with true, isLoading is set before the filter
                // analytics and the fetch.
                fragment.updateFilterActive(filter)
                fragment.updateResultCount()
                if (shouldSearch) {
                    fragment.isLoading = true
                    fragment.sendFilterAnalytics(filter)
                    fragment.fetchResults(false)
                }
            }

            else -> { // apply filter
                val filter  = p0 as FilterObject
                val shouldSearch = p1 as Boolean
                fragment.updateFilterActive(filter)
                fragment.updateResultCount()
                if (shouldSearch) {
                    fragment.isLoading = true
                    fragment.sendFilterAnalytics(filter)
                    fragment.fetchResults(false)
                }
            }
        }
        return Unit
    }
}
