/*
 * Runs a CallbackDispatcher on a session, either directly or inside an IMMEDIATE transaction,
 * depending on the exclusive flag. In the transaction case it calls into the database's g() object
 * before the transaction starts and after it ends, but only at the outermost level. The block
 * itself is wrapped in a RawConnectionAction.
 */
package app.work

import androidx.room.coroutines.RawConnectionAccessor
import androidx.work.impl.WorkDatabase
import app.callbacks3.CallbackDispatcher
import app.database.TransactionMode
import app.db.session.SessionDelegate

class TransactionRunner<R>(
    private val exclusive: Boolean,
    private val database: WorkDatabase,
    private val block: CallbackDispatcher
) : suspend (SessionDelegate) -> R {

    override suspend fun invoke(connection: SessionDelegate): R {
        // The non-exclusive path hands the raw connection to the block with no transaction and
        // none of the g() calls.
        if (!exclusive) {
            @Suppress("UNCHECKED_CAST")
            return block((connection as RawConnectionAccessor).rawConnection) as R
        }
        val transactionType = TransactionMode.IMMEDIATE
        // Only when no transaction is active yet
        if (!connection.inTransaction()) {
            val tracker = database.g()
            val trackerDatabase = tracker.a
            if (!trackerDatabase.k() || trackerDatabase.n()) {
                tracker.c.f()
            }
        }

        val result = connection.runInTransaction(transactionType, RawConnectionAction<R>(block))
        // Only when the transaction has fully ended
        if (!connection.inTransaction()) {
            val tracker = database.g()
            tracker.c.e(tracker.f, tracker.g)
        }
        return result
    }
}
