/*
 * Single click handler shared by several views of the detailed-search screen. The int given at
 * construction picks the action on each click. Every branch calls back into the fragment: it hides
 * or toggles the filter panel, loads more results, shows the suggest dialog, or clears the filters
 * and navigates back.
 */
package app.search2;

import android.view.View;

import com.quaredex.book.ui.fragments.mvvm.search.DetailedSearchFragment;

import app.analytics2.AnalyticsEvents;
import app.analytics2.AnalyticsTracker;

import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

public final class DetailedSearchClickListener implements View.OnClickListener {
	public final int action;
	public final DetailedSearchFragment fragment;

	public DetailedSearchClickListener(DetailedSearchFragment detailedSearchFragment, int n) {
		this.action = n;
		this.fragment = detailedSearchFragment;
	}

	@Override
	public final void onClick(View view) {
		String query;
		DetailedSearchFragment searchFragment = this.fragment;
		// Both 0 and 1 call hideFilterPanel(false), since 0 falls out of the switch to the final
		// line. Both 4 and 5 toggle the panel. Any value outside 0 to 6 shows the suggest dialog
		// without logging an event.
		switch (this.action) {
			default: {
				searchFragment.showSuggestBookDialog();
				return;
			}
			case 6: {
				// Filters are replaced with a fresh empty list before the screen goes back.
				searchFragment.setFilterObjects(new ArrayList());
				NavHostFragment.findNavController(searchFragment).popBackStack();
				return;
			}
			case 5: {
				searchFragment.toggleFilterPanel();
				return;
			}
			case 4: {
				searchFragment.toggleFilterPanel();
				return;
			}
			case 3: {
				// The page grows by 20 per click, for example 20 to 40, before a refetch with
				// true.
				searchFragment.setPageSize(searchFragment.getPageSize() + 20);
				searchFragment.fetchResults(true);
				return;
			}
			case 2: {
				String screen = AnalyticsTracker.getCurrentScreen();
				// The context query wins when non-null, and the typed query text is used
				// otherwise.
				if (searchFragment.getContextQuery() != null) {
					query = searchFragment.getContextQuery();
				} else {
					query = searchFragment.getQueryText();
				}
				AnalyticsTracker.trackEvent(AnalyticsEvents.INSTANCE.mediaSuggestionStartEvent(query, AnalyticsTracker.getCurrentScreen()));
				searchFragment.showSuggestBookDialog();
				return;
			}
			case 1: {
				searchFragment.hideFilterPanel(false);
				return;
			}
			case 0: 
		}
		searchFragment.hideFilterPanel(false);
	}
}
