@file:JvmName("ResultCallbacks")

package app.util

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The reading SDK's callback form of its suspend calls: runs [block] in [scope] and hands a
 * Success's data to onSuccess, an Error's exception (or anything thrown, as a TelnetroException)
 * to onError.
 */
fun <T> launchWithCallbacks(
    scope: CoroutineScope,
    block: suspend () -> TelnetroResult<T>,
    onSuccess: (T) -> Unit,
    onError: (TelnetroException) -> Unit
): Job = scope.launch {
    val result = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        TelnetroResult.Error(e.toTelnetroException())
    }
    when (result) {
        is TelnetroResult.Success -> onSuccess(result.data)
        is TelnetroResult.Error -> onError(result.exception)
    }
}

/** The same, launched in the receiver (the SDK objects are their own coroutine scopes). */
@JvmName("launchInScopeWithCallbacks")
fun <T> CoroutineScope.launchWithCallbacks(
    block: suspend () -> TelnetroResult<T>,
    onSuccess: (T) -> Unit,
    onError: (TelnetroException) -> Unit
): Job = launchWithCallbacks(this, block, onSuccess, onError)

/** For calls whose success carries no value. */
fun CoroutineScope.launchWithFunctionCallback(
    block: suspend () -> TelnetroResult<Unit>,
    onSuccess: () -> Unit,
    onError: (TelnetroException) -> Unit
): Job = launchWithCallbacks(this, block, { onSuccess() }, onError)
