/*
 * Wraps a CompletableDeferred so a suspending call can await its result.
 */
package app.coroutines

import kotlinx.coroutines.CompletableDeferred

internal class AwaitDeferredLambda internal constructor(private val deferred: CompletableDeferred<Any?>) {
  internal suspend fun await(): Any? = deferred.await()
}
