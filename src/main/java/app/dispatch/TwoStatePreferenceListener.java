/*
 * Routes a compound button's checked change to one of three preference types, chosen by
 * preferenceKind, and lets the preference veto the change.
 */
package app.dispatch;

import android.widget.CompoundButton;

public final class TwoStatePreferenceListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * 0 selects CheckBoxPreference, 1 SwitchPreference and any other value SwitchPreferenceCompat;
	 * the stored preference must be of the matching type, or the cast throws ClassCastException.
	 */
	public final int preferenceKind;
	public final androidx.preference.TwoStatePreference preference;

	public TwoStatePreferenceListener(androidx.preference.TwoStatePreference twoStatePreference, int kind)
	{
		super();
		preferenceKind = kind;
		preference = twoStatePreference;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch(preferenceKind)
		{
		case 0:
			Boolean newValue = Boolean.valueOf(isChecked);
			androidx.preference.CheckBoxPreference checkBoxPreference = (androidx.preference.CheckBoxPreference)preference;
			// When a(newValue) returns false, the button is flipped back, for example unchecked
			// again after a rejected check, and N is not called.
			if(!checkBoxPreference.a(newValue))
			{
				buttonView.setChecked(!isChecked);
				return;
			}
			checkBoxPreference.N(isChecked);
			break;
		case 1:
			Boolean newValue2 = Boolean.valueOf(isChecked);
			androidx.preference.SwitchPreference switchPreference = (androidx.preference.SwitchPreference)preference;
			if(!switchPreference.a(newValue2))
			{
				buttonView.setChecked(!isChecked);
				return;
			}
			switchPreference.N(isChecked);
			break;
		default:
			Boolean newValue3 = Boolean.valueOf(isChecked);
			androidx.preference.SwitchPreferenceCompat switchPreferenceCompat = (androidx.preference.SwitchPreferenceCompat)preference;
			if(!switchPreferenceCompat.a(newValue3))
			{
				buttonView.setChecked(!isChecked);
				return;
			}
			switchPreferenceCompat.N(isChecked);
			break;
		}
	}
}
