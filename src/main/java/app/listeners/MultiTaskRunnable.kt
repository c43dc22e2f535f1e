/*
 * Runs one of thirteen unrelated actions chosen by kind, casting the untyped target, input and
 * extra to the types that branch expects. Kinds 0 to 11 each have a branch, and every other value,
 * negative ones included, falls to the view-transition branch at the end. Operands of the wrong
 * type for a kind fail with ClassCastException when run, not when constructed. Several branches
 * only unpack their operands and pass them to a static helper that does the work.
 */
package app.listeners

import C1.D_2
import C1.H_2
import C1.J_2
import C1.e_2

import E0.b0_2

import android.app.Application
import android.content.Intent
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.tasks.TaskCompletionSource
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.a_2
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback

import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import m0.c0_2

class MultiTaskRunnable(@JvmField val target: Any?, @JvmField val input: Any?, @JvmField val extra: Any?, @JvmField val kind: Int)
    : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val h = target as K2.d_2
                // Returns at once when the view has no root surface control, so h.b stays unset
                // and extra never runs.
                val sc = (input as SurfaceView).rootSurfaceControl ?: return
                val group = D_2.g().also { h.b = it }
                y0.b_2.i(group.add(sc, J_2(0)))
                (extra as B2.D_2).run()
                H_2.r(sc, e_2.j())
            }
            1 -> PermissionsActivity.a(target as PermissionsActivity,
                input as Array<String>, extra as IntArray)
            2 -> {
                val h = target as D6.b_2
                // Forwards only while h.c is false; extra may be null and is passed on as is.
                if (!h.c) h.b.a(input, extra as B6.q_2?)
            }
            3 -> {
                val o = target as D6.o_2
                val e = o.e
                e.a("writeMutations")
                val id = e.a
                val date = Date()
                val q_ = x5.q_2(date)
                val keys = HashSet<Any?>()
                val mutations = input as List<H6.h_2>
                // The keys go into a set, so two mutations with the same a leave one entry.
                for (h_ in mutations) keys.add(h_.a)
                val d_ = D6.m_2(id, keys, mutations, q_)
                val result = id.a.h("Locally write mutations", d_) as F6.d_2
                val batchId = result.a
                // The per-l map is created on first use, and the batch id from the write result
                // keys extra's completion source.
                var mutationsPerBatch = e.i[e.l]
                if (mutationsPerBatch == null) {
                    mutationsPerBatch = HashMap()
                    e.i[e.l] = mutationsPerBatch
                }
                mutationsPerBatch[batchId] = extra as TaskCompletionSource<Void?>
                e.b(result.b, null)
                e.b.b()
            }
            4 -> {
                val vertical = target as E0.V_2
                val phases = (input as d5.A_2).h()
                val home = vertical.c
                // Both !! throw NullPointerException when home.g or home.d is still null.
                val homeState = home.g!!
                val root = home.d!!
                root.b = d5.D_2.z(phases)
                // With an empty list, root.e and root.f keep their previous values; otherwise
                // root.e is the first element and root.f is extra.
                if (!phases.isEmpty()) {
                    root.e = phases[0] as L0.B_2
                    root.f = extra as L0.B_2
                }
                // root.d is computed only while it is null, so later runs reuse it even if root.b
                // or root.e changed.
                if (root.d as L0.B_2? == null) {
                    root.d = p5.n.j(
                        homeState, root.b as d5.D_2, root.e as L0.B_2?,
                        root.a as v0.N_2
                    )
                }
                root.t(homeState.K())
            }
            5 -> {
                val cell = target as b0_2
                val viewStats = cell.b.i as F0.g_2
                val pos = input as Pair<*, *>
                viewStats.d(pos.first as Int, pos.second as L0.B_2, extra as L0.y_2)
            }
            6 -> {
                val lc = target as F6.h_2
                val metaController = lc.l
                // The id is read before the counter advances by two, so a counter at 4 hands out
                // 4, 6, 8 and so on, all of the same parity.
                val targetId = metaController.a
                metaController.a = targetId + 2
                val request = input as F6.l_2
                request.a = targetId
                val frame = lc.a.f().b()
                val transferCount = extra as D6.C_2
                val shareId = F6.I_2(transferCount, targetId, frame, F6.p_2.LISTEN)
                request.b = shareId
                val replyStats = lc.i
                replyStats.d(shareId)
                // c and d keep running maxima of the b and c values seen, e.g. c stays 9 when a
                // shareId with b 7 follows one with 9.
                val inputStackTraceX = replyStats.c
                val timeStampA = shareId.b
                if (timeStampA > inputStackTraceX) {
                    replyStats.c = timeStampA
                }
                val outputStackTraceX = replyStats.d
                val timeStampB = shareId.c
                if (timeStampB > outputStackTraceX) {
                    replyStats.d = timeStampB
                }
                replyStats.f++
                replyStats.f()
            }
            7 -> {
                val intent = input as Intent
                val produce = extra as TaskCompletionSource<Void?>
                val h = target as V6.h_2
                // The finally completes the source with null even when h.b throws; the exception
                // still leaves run afterwards.
                try {
                    h.b(intent)
                } finally { produce.setResult(null) }
            }
            8 -> {
                a_2.a(target as a_2, input as Runnable, extra as a_2)
            }
            9 -> {
                val output = extra as Callback<Boolean>
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(
                    target as P2.b_2, input as AtomicBoolean, output)
            }
            10 -> {
                GoogleDeviceIdentifiersFetcher.a(target as GoogleDeviceIdentifiersFetcher,
                    input as Application, extra as db.k_2)
            }
            11 -> {
                val loader = target as X4.i_2
                val result = input as h2.a_2
                val exec = extra as ThreadPoolExecutor
                try {
                    // A null from X throws inside the try, so it takes the same catch path as any
                    // other failure.
                    val options = c.a_2.X(loader.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val g = options.b as h0.o_2
                    synchronized(g.d) { g.f = exec }
                    val generator = (options.b as h0.g_2)
                    generator.a(h0.j_2(result, exec))
                } catch (ex: Throwable) {
                    result.Z(ex)
                    exec.shutdown()
                }
            }
            else -> {
                // Reached for every kind outside 0 to 11; the transition is ended before callback
                // is handed on.
                val viewGroup = target as ViewGroup
                val callback = extra as m0.f_2
                viewGroup.endViewTransition(input as View)
                (callback.c.b as c0_2).c(callback)
            }
        }
    }
}
