/*
 * On every scroll change, whatever the offsets, asks the fragment to hide its filter panel and
 * passes the fragment's isLoading() result as the flag.
 */
package app.search2;

import android.view.View;

import com.quaredex.book.ui.fragments.mvvm.search.DetailedSearchFragment;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
	public final DetailedSearchFragment fragment;

	public ScrollChangeListener(DetailedSearchFragment detailedSearchFragment) {
		this.fragment = detailedSearchFragment;
	}

	@Override
	public final void onScrollChange(View view, int n, int n2, int n3, int n4) {
		DetailedSearchFragment searchFragment = this.fragment;
		searchFragment.hideFilterPanel(searchFragment.isLoading());
	}
}
