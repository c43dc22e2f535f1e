/*
 * Base for lambda continuations with a fixed arity. With no completion, toString renders the
 * lambda through Kotlin reflection; otherwise it uses the inherited text.
 */
package app.continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class LambdaWithArity(final override val arity: Int, completion: Continuation<Any?>?) :
        LambdaContinuation(completion),
        FunctionBase<Any?> {
    final override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this)
            else
                super.toString()
}
