/*
 * Saved state holding one string value, appended after the base state when written and read back
 * from that same position; null survives the round trip.
 */
package app.dispatch;

import app.parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueSavedState extends BaseSavedState
{
	public static final Parcelable.Creator<ValueSavedState> CREATOR = new ParcelableCreator(9);
	public String value;

	public ValueSavedState(Parcel source)
	{
		super(source, 0);
		value = source.readString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
		parcel.writeString(value);
	}

	public ValueSavedState(android.view.AbsSavedState savedState)
	{
		super(savedState);
	}
}
