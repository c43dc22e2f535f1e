/*
 * A zero-argument function whose invoke always returns false, shared through one companion
 * instance.
 */
package app.callbacks3

import kotlin.jvm.internal.Lambda

class AlwaysFalseFunction : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return false
    }

    companion object {
        val ALWAYS_FALSE = AlwaysFalseFunction()
    }
}
