/*
 * Submits the search when Enter is released, and ignores key-down and every other key. It returns
 * false even after submitting, so the event is never reported as consumed and other handlers still
 * receive it.
 */
package app.search2;

import android.view.KeyEvent;
import android.view.View;

import com.quaredex.book.ui.fragments.mvvm.search.SearchFragment;

public final class SearchKeyListener implements View.OnKeyListener {
	public final SearchFragment fragment;

	public SearchKeyListener(SearchFragment searchFragment) {
		this.fragment = searchFragment;
	}

	@Override
	public final boolean onKey(View view, int n, KeyEvent keyEvent) {
		SearchFragment searchFragment = this.fragment;
		if (n != KeyEvent.KEYCODE_ENTER) return false;
		if (keyEvent.getAction() != KeyEvent.ACTION_UP) return false;
		searchFragment.submitSearch();
		return false;
	}
}
