/*
 * Exposes one SessionDelegate through the SessionSource and LocatorQuery interfaces. query passes
 * the SQL, callback and continuation to the delegate unchanged, and getSession returns the
 * delegate's ConnectionSession.
 */
package app.db.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.SessionSource;
import app.database.LocatorQuery;
import db.Callback2;

public final class DbSessionAdapter implements SessionSource, LocatorQuery {
    public final SessionDelegate session;

    public DbSessionAdapter(SessionDelegate session) {
        this.session = session;
    }

    @Override
    public final Object query(String sql, Callback2 callback2, ContinuationImpl continuation) {
        return session.query(sql, callback2, continuation);
    }

    @Override
    public final ConnectionSession getSession() {
        return session.connectionSession;
    }
}
