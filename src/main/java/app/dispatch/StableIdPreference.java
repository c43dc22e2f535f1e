/*
 * Preference whose e() reports the caller-assigned itemId and whose y() runs the superclass
 * binding, then clears the holder's dirty flag.
 */
package app.dispatch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class StableIdPreference extends Preference
{
	public long itemId;

	public StableIdPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final long e()
	{
		return itemId;
	}

	@Override
	public final void y(PreferenceViewHolder holder)
	{
		super.y(holder);
		holder.dirty = false;
	}
}
