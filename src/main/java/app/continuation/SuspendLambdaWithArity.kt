/*
 * Suspend-lambda base that gets cached interception from InterceptableContinuation and reports a
 * fixed arity. toString renders through reflection only when no completion is attached.
 */
package app.continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class SuspendLambdaWithArity(
        override val arity: Int,
        completion: Continuation<Any?>?) : InterceptableContinuation(completion), FunctionBase<Any?> {

    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this)
            else
                super.toString()
}
