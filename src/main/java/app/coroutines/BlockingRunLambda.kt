/*
 * Runs a suspending block from blocking code and returns its result. The block is launched
 * undispatched on the scope's dispatcher through ContinuationWrapperLambda, which completes a
 * deferred. The calling thread then waits in runBlocking on that same dispatcher until the
 * deferred completes.
 */
package app.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class BlockingRunLambda internal constructor(private val scope: CoroutineScope, private val block: suspend CoroutineScope.() -> Any?) {
  @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
  internal fun run(): Any? {
    // Throws if the scope's context has no interceptor.
    val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
    val deferred = CompletableDeferred<Any?>()
    // UNDISPATCHED runs the block on this thread until it first suspends, so a block that never
    // suspends has completed the deferred before the loop.
    GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) { ContinuationWrapperLambda(deferred, block).run(this) }
    while (!deferred.isCompleted) {
      try {
        val awaiter = AwaitDeferredLambda(deferred)
        // If the block threw, await rethrows it here; an interrupted wait loops and waits again.
        return runBlocking(dispatcher) { awaiter.await() }
      } catch(interruption: InterruptedException) {
        // Try again if the blocking wait is interrupted
      }
    }
    // Reached once the deferred is completed; getCompleted returns the value or rethrows the
    // block's exception.
    return deferred.getCompleted()
  }
}
