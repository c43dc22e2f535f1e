/*
 * Runs a suspending block and passes a Success's data, which may be null, to onSuccess, or an
 * Error's exception to onError.
 */
package app.reader.model

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

class ResultDispatcher(
    private val block: suspend () -> TelnetroResult<*>,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (TelnetroException) -> Unit
) {

    suspend fun dispatch() {
        // Each call to dispatch runs the block again.
        when (val result = block()) {
            is TelnetroResult.Success<*> -> onSuccess(result.data)
            is TelnetroResult.Error -> onError(result.exception)
        }
    }
}
