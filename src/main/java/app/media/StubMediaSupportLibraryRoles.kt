package app.media

import D0.g_2
import J0.t_2
import L0.U_2
import S0.E_2
import S0.m_2
import S0.p_2
import S0.y_2
import app.dynamite.d_2
import app.prinetix.I_2
import app.prinetix.f_2
import app.auth.s_2

/**
 * The members of [StubMediaSupport] that served only media3's internals (extractor seek map, sample
 * stream, playback listener). They cannot build against media3's public API and no job reaches them,
 * so this decompiled copy stays out of the build (README "Left out").
 */
internal class StubMediaSupportLibraryRoles(@JvmField val kind: Int) : B3.a_2, E2.b_2, t_2, U_2, I_2, f_2, p_2, T5.c_2, a6.a_2,
    d_2, H5.a_2, k4.f_2 {

    override fun y(i: Int, i1: Int): E_2 {
        return m_2()
    }

    override fun g(
        holder: s_2?,
        buffer: g_2,
        i: Int
    ): Int {
        buffer.b = 4
        return -4
    }

    override fun s(value: y_2?) {
    }

    override fun j(): O2.a_2 {
        throw IllegalStateException("not implemented")
    }

    override fun q(value: F5.b_2?) {
    }
}
