/*
 * Each call to c builds an s_2 pairing one of four classes with Executor, passes it to
 * container.q, casts the result to Executor and hands that to D_2.l.
 */
package app.di.executors

import D5.a_2
import D5.b_2
import D5.c_2
import D5.d_2
import L5.e_2
import L5.s_2
import R2.B0_2
import nb.D_2
import java.util.concurrent.Executor

class ExecutorProvider(val variant: Int) : e_2 {

    /**
     * Variants 0, 1 and 2 pick a_2, c_2 and b_2. Any other value, including mainExecutor's 3,
     * picks d_2. A result that is not an Executor makes the cast throw.
     */
    override fun c(container: B0_2): Any? = when (variant) {
        0 -> D_2.l(container.q(s_2(a_2::class.java, Executor::class.java)) as Executor)
        1 -> D_2.l(container.q(s_2(c_2::class.java, Executor::class.java)) as Executor)
        2 -> D_2.l(container.q(s_2(b_2::class.java, Executor::class.java)) as Executor)
        else -> D_2.l(container.q(s_2(d_2::class.java, Executor::class.java)) as Executor)
    }

    companion object {
        @JvmField val ioExecutor          = ExecutorProvider(0)
        @JvmField val computationExecutor = ExecutorProvider(1)
        @JvmField val blockingExecutor    = ExecutorProvider(2)
        @JvmField val mainExecutor        = ExecutorProvider(3)
    }
}
