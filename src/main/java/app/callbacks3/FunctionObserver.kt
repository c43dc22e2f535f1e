/*
 * Adapts a one-argument Kotlin function to a LiveData Observer, passing each value straight to it.
 * Equality and hash follow the wrapped function.
 */
package app.callbacks3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        (function as Function1<Any?, Unit>)(t)
    }

    override fun equals(other: Any?): Boolean =
        if (other !is Observer<*> || other !is FunctionAdapter) false
            else function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

}
