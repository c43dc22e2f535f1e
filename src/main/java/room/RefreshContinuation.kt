/*
 * Stores the value passed to invokeSuspend, sets the sign bit of state, and passes itself back
 * into CoroutineLauncher.runWithTimeout with a zero timeout so that call resumes from the saved
 * state.
 */
package room

import app.continuation.InterceptableContinuation
import db.BiCallback
import kotlin.coroutines.Continuation

class RefreshContinuation(completion: Continuation<Any?>?) : InterceptableContinuation(completion) {
    var result: Any? = null
    var state = 0
    var ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    var database: BiCallback? = null

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        this.state = this.state or Integer.MIN_VALUE
        return CoroutineLauncher.runWithTimeout(0L, null, this)
    }
}
