/*
 * Base for a statement bound to an SQLite database and its SQL text, with cursor-style stepping
 * through reset and next, and column reads by index as string, long or boolean. Subclasses set the
 * public closed flag. Any method that must not run after close calls checkNotClosed first, which
 * raises SQL error 21.
 */
package app.db.session;

import android.database.sqlite.SQLiteDatabase;
import app.util.CompatUtils;

public abstract class AbstractStatement implements AutoCloseable {
    public final SQLiteDatabase statement;
    public final String sql;
    public boolean closed;

    public AbstractStatement(SQLiteDatabase statement, String sql) {
        this.statement = statement;
        this.sql = sql;
    }

    public final void checkNotClosed() {
        if (closed) {
            CompatUtils.throwSqlError(21, "statement is closed");
            // Control never goes past this point: if throwSqlError returns, throw null raises a
            // NullPointerException.
            throw null;
        }
    }

    public abstract void reset();

    public abstract boolean next();

    public abstract int getColumnCount();

    public abstract String getColumnName(int index);

    public abstract String getString(int index);

    public abstract long getLong(int index);

    public abstract boolean getBoolean(int index);
}
