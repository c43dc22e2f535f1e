/*
 * Adds cached interception to a continuation: intercepted() wraps the continuation once through
 * the context's ContinuationInterceptor and keeps the result. releaseIntercepted() then waits on
 * that wrapper, passes it on and replaces the cache with a released marker.
 */
package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import room.m_2
import room.y_2
import app.queue.a_2
import app.queue.f_2

internal abstract class InterceptableContinuation(
        completion: Continuation<Any?>?,
        private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    /**
     * The context is taken from completion, so a null completion leaves it null and reading
     * context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * With no interceptor in the context the continuation caches itself. After releaseIntercepted
     * the cache is non-null, so the released marker comes back instead.
     */
    fun intercepted(): Continuation<Any?> =
            intercepted
                    ?: (context[ContinuationInterceptor]?.let { f_2(it as y_2, this) }
                    ?: this)
                            .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!
            val dispatched = intercepted as f_2<*>
            // Spin while the reusable continuation slot is still claimed
            while (f_2.h.get(dispatched) === a_2.c) {
            }
            (f_2.h.get(dispatched) as? m_2)?.o()
        }
        // The marker stops a later intercepted() call from wrapping the continuation again.
        this.intercepted = ReleasedContinuation.INSTANCE
    }
}
