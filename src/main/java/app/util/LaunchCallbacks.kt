package app.util

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The callback form of the SDK's suspend calls: runs [block] in the scope and hands its result
 * to onSuccess, or its error (returned or thrown) to onError.
 */
fun <T> CoroutineScope.launchWithCallbacks(
    block: suspend () -> TelnetroResult<T>,
    onSuccess: (T) -> Unit,
    onError: (TelnetroException) -> Unit,
) {
    launch {
        val result = try {
            block()
        } catch (e: Exception) {
            TelnetroResult.Error(e.toTelnetroException())
        }
        when (result) {
            is TelnetroResult.Success -> onSuccess(result.data)
            is TelnetroResult.Error -> onError(result.exception)
        }
    }
}

fun <T> launchWithCallbacks(
    scope: CoroutineScope,
    block: suspend () -> TelnetroResult<T>,
    onSuccess: (T) -> Unit,
    onError: (TelnetroException) -> Unit,
) = scope.launchWithCallbacks(block, onSuccess, onError)

/** As [launchWithCallbacks], for calls whose success carries nothing. */
fun launchWithFunctionCallback(
    scope: CoroutineScope,
    block: suspend () -> TelnetroResult<Unit>,
    onSuccess: () -> Unit,
    onError: (TelnetroException) -> Unit,
) = scope.launchWithCallbacks(block, { onSuccess() }, onError)

fun CoroutineScope.launchWithFunctionCallback(
    block: suspend () -> TelnetroResult<Unit>,
    onSuccess: () -> Unit,
    onError: (TelnetroException) -> Unit,
) = launchWithCallbacks(block, { onSuccess() }, onError)
