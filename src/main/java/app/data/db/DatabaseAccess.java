/*
 * Abstracts the table operations the app performs, with parameters in the same order Android's
 * SQLiteDatabase methods use.
 */
package app.data.db;

public interface DatabaseAccess
{
	/**
	 * Returns nothing; query results arrive only through the callback, so callers must continue
	 * their work there.
	 */
	public abstract void query(java.lang.String table, java.lang.String[] columns, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String groupBy, java.lang.String having, java.lang.String orderBy, java.lang.String limit, db.Callback2 callback);

	/**
	 * Only update hands back a result, an int; delete and both inserts return nothing.
	 */
	public abstract int update(java.lang.String table, android.content.ContentValues contentValues, java.lang.String whereClause, java.lang.String[] whereArgs);

	public abstract void delete(java.lang.String table, java.lang.String whereClause, java.lang.String[] whereArgs);

	public abstract void insert(java.lang.String table, java.lang.String nullColumnHack, android.content.ContentValues contentValues);

	public abstract void insertOrThrow(java.lang.String table, java.lang.String nullColumnHack, android.content.ContentValues contentValues);
}
