/*
 * Adapts the channel's onUndeliveredElement to a three-argument function and ignores the cause.
 * `!!` throws NullPointerException when no handler is set.
 */
package app.channel

import app.queue.invokeOnUndelivered
import kotlin.coroutines.CoroutineContext

public class OnUndeliveredHandler(@JvmField public val receiver: ChannelBase) :
    (Throwable, Any?, CoroutineContext) -> Unit {
    override fun invoke(cause: Throwable, element: Any?, context: CoroutineContext) {
        invokeOnUndelivered(receiver.onUndeliveredElement!!, element, context)
    }
}
