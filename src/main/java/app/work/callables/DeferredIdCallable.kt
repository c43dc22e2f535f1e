/*
 * Returns, by kind, either p_2.e's result for a LottieAnimationView's context or a job scheduler
 * id read and advanced in a WorkDatabase.
 */
package app.work.callables

import B2.p_2

import androidx.work.impl.WorkDatabase

import com.airbnb.lottie.LottieAnimationView

import java.util.concurrent.Callable

class DeferredIdCallable(
    @JvmField val target: Any,
    @JvmField val limit: Int,
    @JvmField val kind: Int,
) : Callable<Any> {

    override fun call(): Any {
        return when (kind) {
            0 -> {
                val v = target as LottieAnimationView
                if (v.C) p_2.e(v.context,
                    p_2.h(v.context, limit), limit)
                else p_2.e(v.context, null, limit)
            }
            else -> {
                val e = target as s7.e_2
                val db = e.b as WorkDatabase
                val r = db.r()
                // A missing entry counts as 0, and the counter is advanced before the range check,
                // wrapping from Int.MAX_VALUE to 0. An id outside 0..limit returns 0 and resets
                // the counter to 1, e.g. a stored 12 with limit 10 returns 0 and stores 1.
                val id = r.D("next_job_scheduler_id")?.toInt() ?: 0
                val next = if (id == Int.MAX_VALUE) 0 else id + 1
                r.E(u2.d_2("next_job_scheduler_id", next.toLong()))
                if (id in 0..limit) id else {
                    r.E(u2.d_2("next_job_scheduler_id", 1L)); 0 }
            }
        }
    }
}
