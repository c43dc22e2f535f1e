/*
 * Saved state carrying three ints, progress, min and max. writeToParcel appends them after the
 * base state, and the Parcel constructor reads them back in exactly that order, so changing the
 * order on either side would mix up the values.
 */
package app.dispatch;

import app.parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class SeekBarSavedState extends BaseSavedState
{
	public static final Parcelable.Creator<SeekBarSavedState> CREATOR = new ParcelableCreator(13);
	public int progress;
	public int min;
	public int max;

	public SeekBarSavedState(Parcel source)
	{
		super(source, 0);
		progress = source.readInt();
		min = source.readInt();
		max = source.readInt();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
		parcel.writeInt(progress);
		parcel.writeInt(min);
		parcel.writeInt(max);
	}

	public SeekBarSavedState(android.view.AbsSavedState savedState)
	{
		super(savedState);
	}
}
