/*
 * Dispatches search-screen events for SearchFragment through a single Callback2, with the kind
 * fixed at construction choosing the branch. Kind 0 takes the typed text and does one of two
 * things: it resets the screen to its browse header, or it shows the searching state and sends a
 * suggester request whose reply goes to ResponseHandler. Kinds 1 and 2 take a SearchQuery, and
 * kinds 4 and above take a SearchResponseCompactObject; each of these opens the detailed search
 * destination through the fragment's NavController. Kind 3 loads a content item by id and passes
 * it to ActionHandler.
 */
package app.search2

import app.config.Backend
import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsTracker
import app.callbacks3.ActionHandler
import app.callbacks3.ResponseHandler
import app.prinetix.SearchRequestTask
import androidx.navigation.Navigation
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.search.SearchQuery
import com.quaredex.book.data.db.search.SearchResponseCompactObject
import com.quaredex.book.data.db.search.SuggesterSearchRequest
import com.quaredex.book.ui.fragments.mvvm.search.SearchFragment
import db.Callback2
import com.google.gson.Gson

/**
 * Each instance serves one kind, so the fragment needs a separate SearchActions per event it wires
 * up, and param must have the type that kind's branch casts to.
 */
class SearchActions(private val fragment: SearchFragment,private val kind: Int):Callback2{
    override fun invoke(param: Any?): Any? {
        when(kind){
            0->{
                // A non-null param that is not a String throws a ClassCastException here, before
                // any view is touched.
                val query = param as String?
                if (query.isNullOrEmpty() || query.length< 2) {

                    // Fewer than two characters counts as no query: for example null or "a"
                    // (length 1) takes this branch, which clears results, returns the screen to
                    // the browse header and tracks it as the browse screen.
                    fragment.hideResults()
                    fragment.activity?.let { AnalyticsTracker.trackScreen(it, "browse") }

                    fragment.searchFragmentDataBinding.titleText.visibility = View.GONE
                    fragment.searchFragmentDataBinding.footerLayout.visibility = View.GONE
                    fragment.searchFragmentDataBinding.loadingLayout.visibility = View.GONE
                    fragment.searchFragmentDataBinding.animationView.visibility = View.GONE
                    fragment.searchFragmentDataBinding.headerLayout.visibility = View.VISIBLE
                 }
                 else{



                    // From two characters on, e.g. "ab", the title is formatted from
                    // R.string.search_for_base with the query, and the header and loading views
                    // are hidden before the request goes out.
                    fragment.searchFragmentDataBinding.titleText.text = fragment.getString(R.string.search_for_base, query)
                    fragment.searchFragmentDataBinding.loadingLayout.visibility = View.GONE
                    fragment.searchFragmentDataBinding.headerLayout.visibility = View.GONE

                    fragment.searchFragmentDataBinding.titleText.visibility = View.VISIBLE
                    fragment.searchFragmentDataBinding.footerLayout.visibility = View.VISIBLE
                    // Results are hidden before the animation is shown, so old results do not stay
                    // on screen while the new request is pending.
                    fragment.hideResults()
                    fragment.searchFragmentDataBinding.animationView.visibility = View.VISIBLE

                    // The body is the JSON of a SuggesterSearchRequest built from the "appSearch"
                    // tag, the query and a fixed third argument, and the task carries it
                    // unchanged.
                    val requestData = Gson().toJson(
                        SuggesterSearchRequest(
                            "appSearch",
                            query,
                            7
                        )
                    )


                    // ResponseHandler with kind 6 receives the reply to this request.
                    val handler = ResponseHandler(fragment,6)

                    val url = Backend.url("https://functions.example/search/suggester")
                    val searchTask = SearchRequestTask(
                        url,requestData,handler,0
                    )


                    // The task is not started here; it is handed to User.firebaseRequestToken as
                    // its callback, so the request runs only if that call invokes it.
                    User.firebaseRequestToken(callback = searchTask)
                }
            }
            1->{
                // This cast sits outside the try, so a null or non-SearchQuery param throws out of
                // invoke rather than being caught below.
                val query = param as SearchQuery
                try {
                    val view=fragment.view
                    if (view != null) {
                        val navController = Navigation.findNavController(view)
                        // The query reaches the detailed search destination as JSON in the fourth
                        // argument, with the text and match type slots left null.
                        val queryjson = Gson().toJson(query)
                        val action = ActionSearchFragmentToDetailedSearchArgs(null, null, null, queryjson)
                        // With no view attached nothing happens, and any exception from finding
                        // the controller or navigating is caught and dropped, leaving the user on
                        // this screen.
                        navController.navigate(action)
                    }}catch (e:Exception){

                }
            }
            2->{
                val query = param as SearchQuery
                try {
                    val view=fragment.view
                    if (view != null) {
                        val navController = Navigation.findNavController(view)
                        val queryjson = Gson().toJson(query)

                        // Same navigation as kind 1: the serialized query is the only argument
                        // set.
                        val action = ActionSearchFragmentToDetailedSearchArgs(null, null, null, queryjson)
                        navController.navigate(action)
                    }}catch (e:Exception){

                }
            }
            3->{
                val query = param as SearchResponseCompactObject?


                if (query != null) {


                    // A null item does nothing; otherwise the content item is looked up by id and
                    // the result goes to an ActionHandler of kind 14 built around the clicked
                    // item.
                    val onItem = ActionHandler(14, fragment, query)
                    LayoutContentRepository.getNfxMediaContentItem(query.id) { onItem(it) }






                }
            }
            4->{
                val query = param as SearchResponseCompactObject?
                val eventParams = Bundle().apply {
                    putString("search_by_field_query", query?.text)
                    putString("search_query_type", query?.matchType)
                }
                try {
                    val view=fragment.view
                    if (view != null) {
                        val navController = Navigation.findNavController(view)
                        // Here the text and match type go into the first and third arguments
                        // instead of a serialized query; a null param passes both as null and
                        // still navigates.
                        val action = ActionSearchFragmentToDetailedSearchArgs(query?.text, null, query?.matchType, null)

                        navController.navigate(action)
                    }
                }catch (e:Exception){

                }
            }
            5->{
                val query = param as SearchResponseCompactObject?
                val eventParams = Bundle().apply {
                    putString("search_by_field_query", query?.text)
                    putString("search_query_type", query?.matchType)
                }
                try {
                    val view=fragment.view
                    if (view != null) {
                        val navController = Navigation.findNavController(view)
                        // Identical to kind 4.
                        val action = ActionSearchFragmentToDetailedSearchArgs(query?.text, null, query?.matchType, null)

                        navController.navigate(action)
                    }
                }catch (e:Exception){

                }
            }
            6->{
                val query = param as SearchResponseCompactObject?
                val eventParams = Bundle().apply {
                    putString("search_by_field_query", query?.text)
                    putString("search_query_type", query?.matchType)
                }
                try {
                    val view=fragment.view
                    if (view != null) {
                        val navController = Navigation.findNavController(view)
                        val action = ActionSearchFragmentToDetailedSearchArgs(query?.text, null, query?.matchType, null)

                        navController.navigate(action)
                    }
                }catch (e:Exception){

                }
            }
        else->{
            // Any kind without its own branch, including negative values and values above 6, takes
            // this path, which navigates like kinds 4 to 6.
            val query = param as SearchResponseCompactObject?
            val eventParams = Bundle().apply {
                putString("search_by_field_query", query?.text)
                putString("search_query_type", query?.matchType)
            }
            try {
                val view=fragment.view
                if (view != null) {
                    val navController = Navigation.findNavController(view)
                    val action = ActionSearchFragmentToDetailedSearchArgs(query?.text, null, query?.matchType, null)

                    navController.navigate(action)
                }
            }catch (e:Exception){

            }
        }
    }

        // The result is always Unit, so callers learn neither which branch ran nor whether
        // navigation happened.
        return Unit



}
}
