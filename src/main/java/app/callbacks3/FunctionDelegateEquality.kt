/*
 * A function adapter whose delegate is the shared always-false function; equals and hashCode both
 * depend only on that delegate, so all instances compare equal and hash alike.
 */
package app.callbacks3

import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateEquality : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = AlwaysFalseFunction.ALWAYS_FALSE

    override fun equals(other: Any?): Boolean =
        other is FunctionDelegateEquality && other is FunctionAdapter &&
                AlwaysFalseFunction.ALWAYS_FALSE == other.getFunctionDelegate()

    override fun hashCode(): Int = AlwaysFalseFunction.ALWAYS_FALSE.hashCode()
}
