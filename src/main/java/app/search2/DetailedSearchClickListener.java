package app.search2;

import android.view.View;

import com.quaredex.book.ui.fragments.mvvm.search.DetailedSearchFragment;

import app.analytics2.AnalyticsEvents;
import app.analytics2.AnalyticsTracker;

import util.DigestUtils;

import java.util.ArrayList;

/**
 * One listener class serves several views; the index chosen at construction picks the behaviour.
 */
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
		// Cases 0 and 1 both hide the filter panel, case 0 by falling through past the switch;
		// unknown indices show the suggest-book dialog.
		switch (this.action) {
			default: {
				searchFragment.showSuggestBookDialog();
				return;
			}
			case 6: {
				// Filters are replaced with a fresh empty list before the controller resets.
				searchFragment.filterObjects = new ArrayList();
				DigestUtils.getSearchController(searchFragment).reset();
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
				// Each tap grows the page by 20, for example 20 to 40, then fetches again.
				searchFragment.pageSize += 20;
				searchFragment.fetchResults(true);
				return;
			}
			case 2: {
				String screen = AnalyticsTracker.currentScreen;
				// A context query takes precedence over the typed text when it is set.
				if (searchFragment.contextQuery != null) {
					query = searchFragment.contextQuery;
				} else {
					query = searchFragment.queryText;
				}
				AnalyticsTracker.trackEvent(AnalyticsEvents.mediaSuggestionStartEvent(query, AnalyticsTracker.currentScreen));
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
