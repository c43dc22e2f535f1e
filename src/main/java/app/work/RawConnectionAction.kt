/*
 * Adapts a CallbackDispatcher into a suspend function over a DbSessionAdapter so it can run as a
 * session transaction body.
 */
package app.work

import androidx.room.coroutines.RawConnectionAccessor
import app.callbacks3.CallbackDispatcher
import app.db.session.DbSessionAdapter

class RawConnectionAction<R>(
    private val block: CallbackDispatcher
) : suspend (DbSessionAdapter) -> R {

    /**
     * The connection must also implement RawConnectionAccessor or the cast throws, and R is
     * unchecked.
     */
    override suspend fun invoke(connection: DbSessionAdapter): R {
        @Suppress("UNCHECKED_CAST")
        return block((connection as RawConnectionAccessor).rawConnection) as R
    }
}
