/*
 * Saved state that stores a set of strings as a count followed by a string array, read back in
 * that same order.
 */
package app.dispatch;

import app.parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashSet;

public final class MultiSelectSavedState extends BaseSavedState
{
	public static final Parcelable.Creator<MultiSelectSavedState> CREATOR = new ParcelableCreator(10);
	public HashSet values;

	public MultiSelectSavedState(Parcel source)
	{
		super(source, 0);
		int count = source.readInt();
		values = new HashSet<>();
		// The array is sized from the stored count before readStringArray fills it, so the count
		// written first must match the array length.
		String[] entries = new String[count];
		source.readStringArray(entries);
		Collections.addAll(values, entries);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
		parcel.writeInt(values.size());
		HashSet set = values;
		String[] array = (String[]) set.toArray(new String[set.size()]);
		parcel.writeStringArray(array);
	}

	public MultiSelectSavedState(android.view.AbsSavedState savedState)
	{
		super(savedState);
	}
}
