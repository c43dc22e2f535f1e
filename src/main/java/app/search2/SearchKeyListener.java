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
		// 66 is the Enter key code, action 1 is the key release
		if (n != 66) return false;
		if (keyEvent.getAction() != 1) return false;
		// Search runs only once, on the release of Enter.
		searchFragment.submitSearch();
		// Always returns false, so the event is never consumed and other handlers still receive
		// the key.
		return false;
	}
}
