/*
 * Relays key-down events to the preference's f0 view, except for certain key codes that are
 * declined.
 */
package app.dispatch;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

public final class SeekBarKeyListener implements View.OnKeyListener
{
	public final SeekBarPreference preference;

	public SeekBarKeyListener(SeekBarPreference preference)
	{
		super();
		this.preference = preference;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if(event.getAction() != 0)
		{
			return false;
		}

		SeekBarPreference pref = this.preference;
		// Codes 21 and 22 are declined unless h0 is set, and codes 23 and 66 are always declined.
		// Every other code reaches f0, and a null f0 is logged and declined.
		if(pref.h0 || (keyCode != 21 && keyCode != 22))
		{
			if(keyCode != 23 && keyCode != 66)
			{
				View seekBar = pref.f0;
				if(seekBar == null)
				{
					Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
					return false;
				}
				else
				{
					return seekBar.onKeyDown(keyCode, event);
				}
			}
			return false;
		}
		return false;
	}
}
