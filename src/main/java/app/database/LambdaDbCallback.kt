/*
 * Passes each change notification's statement to the wrapped CallbackDispatcher.
 */
package app.database

import app.callbacks3.CallbackDispatcher
import app.sqlite.SqlStatement

class LambdaDbCallback(val callback: CallbackDispatcher): CallbackDb() {
    override fun notifyChanged(db: SqlStatement) {
        callback(db)
    }

}
