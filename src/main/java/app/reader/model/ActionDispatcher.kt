/*
 * Runs a suspending block and calls onSuccess or onError depending on the TelnetroResult it
 * returns, discarding any success data.
 */
package app.reader.model

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

class ActionDispatcher(
    private val block: suspend () -> TelnetroResult<*>,
    private val onSuccess: () -> Unit,
    private val onError: (TelnetroException) -> Unit
) {

    suspend fun dispatch() {
        // The block runs again in the caller's coroutine on each dispatch.
        when (val result = block()) {
            is TelnetroResult.Success<*> -> onSuccess()
            is TelnetroResult.Error -> onError(result.exception)
        }
    }
}
