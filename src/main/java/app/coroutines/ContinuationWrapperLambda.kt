/*
 * Runs a block and stores its value or any Throwable it throws in the deferred, so waiters always
 * see an outcome.
 */
package app.coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class ContinuationWrapperLambda internal constructor(private val deferred: CompletableDeferred<Any?>, private val block: suspend CoroutineScope.() -> Any?) {
  internal suspend fun run(it: CoroutineScope) {
    try {
      // Catching Throwable includes cancellation exceptions, which then complete the deferred
      // exceptionally too.
      deferred.complete(block(it))
    } catch (thrown: Throwable) {
      deferred.completeExceptionally(thrown)
    }
  }
}
