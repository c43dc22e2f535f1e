/*
 * Routes the outcome of an async request back to the screen or model that started it, choosing the
 * branch by the type fixed at construction. Types 0 to 5 act only on the success flag; type 6 also
 * reads the body and the Fuel Response to rebuild a SearchFragment's seven suggestion lists and
 * toggle its sections; every other type turns a share-link reply into a Uri for a callback. The
 * handler holds no state of its own: the ordering guard of type 6 lives in the fragment's
 * lastSearchTime, so every handler made for one fragment shares it.
 */
package app.callbacks3

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import app.analytics2.AnalyticsTracker
import app.db.session.ByteReader
import app.home.HomeViewModel
import app.json.JsonParser2
import app.prinetix.SessionManager
import account.ui.EditAccountDetailsFragment
import onboarding.UserRolesFragment
import com.github.kittinunf.fuel.core.Response
import com.quaredex.book.data.db.search.SearchResponseCompactObject
import com.quaredex.book.data.db.search.SuggesterSearchResponse
import com.quaredex.book.data.db.search.SuggesterSearchResponseObject
import com.quaredex.book.data.db.shareLink.ShareLinkResponse
import com.quaredex.book.ui.activities.AdminActivity
import com.quaredex.book.ui.fragments.HomeFragment
import com.quaredex.book.ui.fragments.mvvm.search.SearchFragment

/**
 * One handler for several async results, selected by type. Each type casts context to a different
 * class, so passing the wrong type and context pair throws ClassCastException. For every type, first
 * is the success flag and must be a non-null Boolean, or the cast throws. (The database's cursor
 * factory role is the SQLite library's own.)
 */
class ResponseHandler(private val context: Any, private val type: Int): (Any?, Any?, Any?, Any?) -> Any?
{
    /**
     * Whatever the type, the result is Unit, including the early return of type 6; callers get
     * nothing from the return value.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any?
    {
        when (type)
        {
            // Success shows a short toast on the AdminActivity; failure does nothing.
            0 ->
            {
                val success = first as Boolean
                if (success)
                {
                    Toast.makeText(context as AdminActivity, "User Role Reset", Toast.LENGTH_SHORT).show()
                }
            }
            // If the fragment's view model is still null, a success is dropped without effect.
            1 ->
            {
                val success = first as Boolean
                if (success)
                {
                    (context as HomeFragment).viewModel?.let { it.loading.value = true }
                }
            }
            // Same effect as type 1, but the view model is passed directly, so there is no null
            // case.
            2 ->
            {
                val success = first as Boolean
                if (success)
                {
                    (context as HomeViewModel).loading.value = true
                }
            }
            // Only success reaches onDetailsSaved, always with true; a failure calls nothing on
            // the fragment.
            3 ->
            {
                val success = first as Boolean
                if (success)
                {
                    (context as EditAccountDetailsFragment).onDetailsSaved(true)
                }
            }
            // On success the premium status is requested with false and a ByteReader built from
            // the fragment and 7.
            4 ->
            {
                val success = first as Boolean
                if (success)
                {
                    SessionManager.requestPremiumStatus(false, ByteReader(context as UserRolesFragment, 7))
                }
            }
            // The account editor's role save (EditAccountDetailsViewModel.saveChanges): its outcome
            // goes back to the caller.
            5 -> (context as (Boolean) -> Unit).invoke(first as Boolean)
            // Type 6 expects second to be the JSON body and third a non-null Fuel Response; a null
            // third throws at the cast.
            6 ->
            {
                val success = first as Boolean
                val response = second as String?
                val fullResponse = third as Response
                val fragment = context as SearchFragment
                // The animation is hidden before the success check, so it disappears on failures
                // and on stale responses as well.
                fragment.searchFragmentDataBinding.animationView.visibility = View.GONE
                if (success)
                {
                    // The header value comes from the response, so the comparison below uses the
                    // send time of each request, not its arrival order.
                    val timeSent:String? = fullResponse.headers["X-Android-Sent-Millis"].firstOrNull()
                    // A missing header becomes 0; a header that is not a number makes toLong
                    // throw.
                    var timeSentLong: Long = timeSent?.toLong() ?: 0
                    // Only apply responses sent after the last applied one
                    if (timeSentLong != 0L && timeSentLong > fragment.lastSearchTime || fragment.lastSearchTime == 0L)
                    {
                        // For example, with lastSearchTime 1000 a header of 1200 is applied and
                        // becomes the new mark, while 900 is ignored; with lastSearchTime 0 any
                        // response passes, and one without the header stores 0 again, so the next
                        // one passes too.
                        fragment.lastSearchTime = timeSentLong
                        val viewModel = fragment.searchViewModel
                        // All seven lists are emptied before parsing, so each applied response
                        // replaces the earlier suggestions instead of adding to them.
                        viewModel.titles.clear()
                        viewModel.authors.clear()
                        viewModel.people.clear()
                        viewModel.illustrators.clear()
                        viewModel.series.clear()
                        viewModel.subcategories.clear()
                        viewModel.tags.clear()
                        var searchSuggestionResults = JsonParser2().fromJson(SuggesterSearchResponse::class.java, response) as SuggesterSearchResponse
                        Log.e("test", searchSuggestionResults.toString())
                        var searchSuggestionObject: SuggesterSearchResponseObject
                        var searchResponseCompactObject: SearchResponseCompactObject
                        // Titles are added as they come, tagged "title", with no duplicate filter,
                        // unlike every other list.
                        for (result in searchSuggestionResults.titleSuggester)
                        {
                            searchSuggestionObject = result
                            searchResponseCompactObject = SearchResponseCompactObject(searchSuggestionObject.text, searchSuggestionObject._id, "title")
                            fragment.searchViewModel.titles.add(searchResponseCompactObject)
                            searchSuggestionObject._type
                        }
                        // A person is skipped when any entry already in the list contains its
                        // text, case-sensitively; e.g. after "abc" is added, a later "ab" is
                        // skipped, but "abcd" after "ab" is still added, so the order of
                        // suggestions changes what survives.
                        for (result in searchSuggestionResults.peopleSuggester)
                        {
                            searchSuggestionObject = result
                            searchResponseCompactObject = SearchResponseCompactObject(searchSuggestionObject.text, searchSuggestionObject._id, "people")
                            var peopleContains = false
                            for (searchOption in fragment.searchViewModel.people)
                            {
                                if (searchOption.text.contains(searchResponseCompactObject.text, false))
                                {
                                    peopleContains = true
                                }
                            }
                            if (!peopleContains)
                                fragment.searchViewModel.people.add(searchResponseCompactObject)
                        }
                        // Authors use the same containment filter as people and are tagged
                        // "author".
                        for (objectAuthor in searchSuggestionResults.authorSuggester)
                        {
                            searchResponseCompactObject = SearchResponseCompactObject(objectAuthor.text, objectAuthor._id, "author")
                            var authorsContains = false
                            for (searchOption in fragment.searchViewModel.authors)
                            {
                                if (searchOption.text.contains(searchResponseCompactObject.text, false))
                                {
                                    authorsContains = true
                                }
                            }
                            if (!authorsContains)
                                fragment.searchViewModel.authors.add(searchResponseCompactObject)
                        }
                        // Illustrators use the same filter and are tagged "illustrator"; neither
                        // they nor authors drive any layout below.
                        for (objectReaders in searchSuggestionResults.illustratorsSuggester)
                        {
                            searchResponseCompactObject = SearchResponseCompactObject(objectReaders.text, objectReaders._id, "illustrator")
                            var illustratorsContains = false
                            for (searchOption in fragment.searchViewModel.illustrators)
                            {
                                if (searchOption.text.contains(searchResponseCompactObject.text, false))
                                {
                                    illustratorsContains = true
                                }
                            }
                            if (!illustratorsContains)
                                fragment.searchViewModel.illustrators.add(searchResponseCompactObject)
                        }
                        // Series use the same filter, tagged "series", and later decide
                        // popularLayout and dividerThree.
                        for (objectSeries in searchSuggestionResults.seriesSuggester)
                        {
                            searchResponseCompactObject = SearchResponseCompactObject(objectSeries.text, objectSeries._id, "series")
                            var seriesContains = false
                            for (searchOption in fragment.searchViewModel.series)
                            {
                                if (searchOption.text.contains(searchResponseCompactObject.text, false))
                                {
                                    seriesContains = true
                                }
                            }
                            if (!seriesContains)
                                fragment.searchViewModel.series.add(searchResponseCompactObject)
                        }
                        // Subcategories use the same filter, tagged "subcategory", and later
                        // decide newLayout and also dividerThree.
                        for (objectCategory in searchSuggestionResults.subcategorySuggester)
                        {
                            searchResponseCompactObject = SearchResponseCompactObject(objectCategory.text, objectCategory._id, "subcategory")
                            var categoryContains = false
                            for (searchOption in fragment.searchViewModel.subcategories)
                            {
                                if (searchOption.text.contains(searchResponseCompactObject.text, false))
                                {
                                    categoryContains = true
                                }
                            }
                            if (!categoryContains)
                                fragment.searchViewModel.subcategories.add(searchResponseCompactObject)
                        }
                        // Tags use the same filter and are tagged "tags"; they decide noticeLayout
                        // and dividerFour below.
                        for (objectCommonClassification in searchSuggestionResults.tagsSuggester)
                        {
                            searchResponseCompactObject = SearchResponseCompactObject(objectCommonClassification.text, objectCommonClassification._id, "tags")
                            var commonClassifierContains = false
                            for (searchOption in fragment.searchViewModel.tags)
                            {
                                if (searchOption.text.contains(searchResponseCompactObject.text, false))
                                {
                                    commonClassifierContains = true
                                }
                            }
                            if (!commonClassifierContains)
                                fragment.searchViewModel.tags.add(searchResponseCompactObject)
                        }
                        // When every suggestion list is empty, the method returns here.
                        // The lists are already cleared, but no adapter is notified and no layout
                        // visibility changes.
                        if (fragment.searchViewModel.titles.isEmpty() && fragment.searchViewModel.authors.isEmpty() && fragment.searchViewModel.tags.isEmpty() &&
                            fragment.searchViewModel.people.isEmpty() && fragment.searchViewModel.series.isEmpty() &&
                            fragment.searchViewModel.illustrators.isEmpty() && fragment.searchViewModel.subcategories.isEmpty())
                        {
                            return Unit
                        }

                        // Screen tracking happens only while the fragment is attached to an
                        // activity, and only for a response that produced suggestions.
                        fragment.activity?.let {
                            AnalyticsTracker.trackScreen(it, "search_suggest")
                        }

                        // hideResults runs before loadingLayout is made visible, so that
                        // visibility is the one left in place.
                        fragment.hideResults()
                        fragment.searchFragmentDataBinding.loadingLayout.visibility = (View.VISIBLE)
                        // Adapters are notified only after every list is rebuilt, so each sees the
                        // complete new contents.
                        fragment.popularAdapter?.notifyDataSetChanged()
                        fragment.historyAdapter?.notifyDataSetChanged()
                        fragment.recentAdapter?.notifyDataSetChanged()
                        fragment.suggestionAdapter?.notifyDataSetChanged()
                        fragment.trendingAdapter?.notifyDataSetChanged()

                        // Each of these when blocks sets a divider as a side effect and returns
                        // the visibility for its section, keeping the section and its divider
                        // shown or hidden together.
                        fragment.searchFragmentDataBinding.noticeLayout.visibility = when (fragment.searchViewModel.tags.isEmpty())
                        {
                            true ->
                            {
                                fragment.searchFragmentDataBinding.dividerFour.visibility = View.GONE;
                                View.GONE
                            }
                            else ->
                            {
                                fragment.searchFragmentDataBinding.dividerFour.visibility = View.VISIBLE;
                                View.VISIBLE
                            }
                        }

                        // Titles decide rankingLayout and dividerFive.
                        fragment.searchFragmentDataBinding.rankingLayout.visibility = when (fragment.searchViewModel.titles.isEmpty())
                        {
                            true ->
                            {
                                fragment.searchFragmentDataBinding.dividerFive.visibility = View.GONE;
                                View.GONE
                            }
                            else ->
                            {
                                fragment.searchFragmentDataBinding.dividerFive.visibility = View.VISIBLE;
                                View.VISIBLE
                            }
                        }

                        // People decide emptyLayout and dividerTwo.
                        fragment.searchFragmentDataBinding.emptyLayout.visibility = when (fragment.searchViewModel.people.isEmpty())
                        {
                            true ->
                            {
                                fragment.searchFragmentDataBinding.dividerTwo.visibility = View.GONE;
                                View.GONE
                            }
                            else ->
                            {
                                fragment.searchFragmentDataBinding.dividerTwo.visibility = View.VISIBLE;
                                View.VISIBLE
                            }
                        }

                        // dividerThree is set here from series and again in the next block from
                        // subcategories, so the subcategory result is the one that stays; e.g.
                        // series present but no subcategories leaves dividerThree gone.
                        fragment.searchFragmentDataBinding.popularLayout.visibility = when (fragment.searchViewModel.series.isEmpty())
                        {
                            true ->
                            {
                                fragment.searchFragmentDataBinding.dividerThree.visibility = View.GONE;
                                View.GONE
                            }
                            else ->
                            {
                                fragment.searchFragmentDataBinding.dividerThree.visibility = View.VISIBLE;
                                View.VISIBLE
                            }
                        }

                        fragment.searchFragmentDataBinding.newLayout.visibility = when (fragment.searchViewModel.subcategories.isEmpty())
                        {
                            true ->
                            {
                                fragment.searchFragmentDataBinding.dividerThree.visibility = View.GONE;
                                View.GONE
                            }
                            else ->
                            {
                                fragment.searchFragmentDataBinding.dividerThree.visibility = View.VISIBLE;
                                View.VISIBLE
                            }
                        }
                    }
                }
            }
            else ->
            {
                // Any type other than 0 to 6 lands here, so the else branch also catches
                // unexpected type values.
                val success = first as Boolean
                val response = second as String?
                var result: Uri? = null
                // On failure result stays null and the callback is still invoked, so the caller
                // always hears back, with null meaning no link.
                if (success)
                {
                    // The body is parsed as a ShareLinkResponse and only its deepLink is turned
                    // into a Uri.
                    result = Uri.parse((JsonParser2().fromJson(ShareLinkResponse::class.java, response) as ShareLinkResponse).deepLink)
                }
                (context as (Uri?) -> Unit).invoke(result)
            }
        }
        // Every branch that does not return early falls through to here.
        return Unit
    }
}
