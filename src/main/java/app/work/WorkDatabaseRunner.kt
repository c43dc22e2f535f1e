/*
 * Chooses whether the block needs an exclusive transaction and runs it through the database's
 * session.
 */
package app.work

import androidx.work.impl.WorkDatabase
import app.callbacks3.CallbackDispatcher
import app.db.session.DbSession

class WorkDatabaseRunner<R>(
    private val database: WorkDatabase,
    private val block: CallbackDispatcher
) {

    suspend fun run(): R {
        // Exclusive unless both k() and l() return true.
        val exclusive = !database.k() || !database.l()
        // The session must be a DbSession or the cast throws.
        return (database.connectionManager.session as DbSession).execute(
            TransactionRunner(exclusive, database, block)
        )
    }
}
