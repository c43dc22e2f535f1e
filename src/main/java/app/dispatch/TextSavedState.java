/*
 * Saved state holding a single string, written after the base state by writeToParcel and read back
 * from the same position by the Parcel constructor; a null text comes back as null.
 */
package app.dispatch;

import app.parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextSavedState extends BaseSavedState
{
	public static final Parcelable.Creator<TextSavedState> CREATOR = new ParcelableCreator(8);
	public String text;

	public TextSavedState(Parcel source)
	{
		super(source, 0);
		text = source.readString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
		parcel.writeString(text);
	}

	public TextSavedState(android.view.AbsSavedState savedState)
	{
		super(savedState);
	}
}
