/*
 * Records which list row the user tapped on the shared preference object, sets clickedButton to -1
 * and closes the dialog.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class ListPreferenceClickListener implements DialogInterface.OnClickListener
{
	public final HeaderTypeReference listPreference;

	public ListPreferenceClickListener(HeaderTypeReference listPreference)
	{
		super();
		this.listPreference = listPreference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		HeaderTypeReference self = this.listPreference;
		self.clickedItemIndex = which;
		self.clickedButton = -1;
		dialog.dismiss();
	}
}
