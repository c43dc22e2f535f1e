/*
 * Wraps a holder whose value must be an SqlConnection. close closes that connection. execute opens
 * a fresh session on it for each call, wraps the session in ConnectionSession and SessionDelegate,
 * and returns whatever the callback returns.
 */
package app.db.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.holder.ValueHolder;
import app.sql.SqlConnection;
import db.BiCallback;

import java.io.IOException;

public final class DbSession implements AutoCloseable {
    public final ValueHolder connectionHolder;

    public DbSession(ValueHolder connectionHolder) {
        this.connectionHolder = connectionHolder;
    }

    @Override
    public final void close() throws IOException {
        ((SqlConnection) connectionHolder.value).close();
    }

    public final Object execute(BiCallback block, ContinuationImpl continuation) {
        // The holder's value is read at call time, so a connection swapped into the holder is used
        // by later calls.
        SqlConnection connection = (SqlConnection) connectionHolder.value;
        return block.invoke(new SessionDelegate(new ConnectionSession(connection.openSession())), continuation);
    }
}
