/*
 * Forwards seek bar changes to the preference, holding back per-step updates while a touch drag is
 * under way and applying the final position when the drag ends.
 */
package app.dispatch;

import android.widget.SeekBar;

import androidx.preference.SeekBarPreference;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
	public final SeekBarPreference preference;

	public SeekBarChangeListener(SeekBarPreference preference)
	{
		super();
		this.preference = preference;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if(fromUser)
		{
			SeekBarPreference pref = this.preference;
			if(!pref.e0)
			{
				pref.O(seekBar);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		SeekBarPreference pref = this.preference;
		pref.e0 = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		SeekBarPreference pref = this.preference;
		pref.e0 = false;
		// Calls O only when the bar's progress plus b0 differs from a0, so releasing the bar
		// without moving it triggers nothing.
		if(seekBar.getProgress() + pref.b0 != pref.a0)
		{
			pref.O(seekBar);
		}
	}
}
