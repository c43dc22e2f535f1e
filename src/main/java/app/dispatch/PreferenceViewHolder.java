/*
 * Wraps a list item view and memoizes findViewById lookups in a sparse array keyed by view id,
 * seeded at construction.
 */
package app.dispatch;

import app.list.ItemViewHolder;

import android.util.SparseArray;
import android.view.View;

import com.quaredex.book.R;

public final class PreferenceViewHolder extends ItemViewHolder
{
	public final SparseArray views;
	public boolean dirty;
	public boolean pending;

	public PreferenceViewHolder(View itemView)
	{
		super(itemView);
		SparseArray cache = new SparseArray<>(4);
		views = cache;
		cache.put(android.R.id.title, itemView.findViewById(android.R.id.title));
		cache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
		cache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
		cache.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
		cache.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
	}

	/**
	 * Returns the cached view when present; otherwise it searches itemView and caches only
	 * non-null results, so a missing id is searched again on every call.
	 */
	public final View findViewByIdCached(int id)
	{
		SparseArray cache = views;
		View cached = (View) cache.get(id);
		if(cached != null)
		{
			return cached;
		}
		View located = itemView.findViewById(id);
		if(located != null)
		{
			cache.put(id, located);
		}
		return located;
	}
}
