/*
 * Mutable box with one public Cursor field, null until assigned.
 */
package app.dynamite;

import android.database.Cursor;

public final class CursorHolder {
	public Cursor cursor;
	
	public CursorHolder() {
	}
}
