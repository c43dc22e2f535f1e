/*
 * Parcelable saved state that adds one checked flag to the base state, written as an int after the
 * superclass data.
 */
package app.dispatch;

import app.parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends BaseSavedState
{
	public static final Parcelable.Creator<CheckedSavedState> CREATOR = new ParcelableCreator(14);
	public boolean checked;

	public CheckedSavedState(Parcel source)
	{
		super(source, 0);
		int flag = source.readInt();
		boolean isChecked = false;
		// Only a stored 1 restores true; 0 or any other stored value gives false.
		if(flag == 1)
		{
			isChecked = true;
		}
		checked = isChecked;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
		int flag = checked ? 1 : 0;
		parcel.writeInt(flag);
	}

	public CheckedSavedState(android.view.AbsSavedState savedState)
	{
		super(savedState);
	}
}
