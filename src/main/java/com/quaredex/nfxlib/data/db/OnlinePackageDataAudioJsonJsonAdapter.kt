package com.quaredex.nfxlib.data.db

import ha.C_2
import ha.K_2
import ha.P_2
import ha.r_2
import ha.u_2
import ha.w_2
import ia.c_2

class OnlinePackageDataAudioJsonJsonAdapter(
    moshi: K_2,
) : r_2<OnlinePackageDataAudioJson>() {
    private val options: u_2 = u_2.a("audio")

    private val audioAdapter: r_2<List<AudioCue>> =
            moshi.c(P_2.f(List::class.java, AudioCue::class.java), emptySet(), "audio")

    override fun fromJson(reader: w_2): OnlinePackageDataAudioJson {
        var audio: List<AudioCue>? = null
        reader.f()
        while (reader.J()) {
            when (reader.T(options)) {
                -1 -> {
                    reader.V()
                    reader.W()
                }

                // A null audio value throws here and an absent key throws when building below. An
                // empty array passes both checks.
                0 -> audio = audioAdapter.fromJson(reader) ?:
                        throw c_2.m("audio", "audio", reader)
            }
        }
        reader.H()
        return OnlinePackageDataAudioJson(
            audio = audio ?:
                    throw c_2.g("audio", "audio", reader)
        )
    }

    override fun toJson(writer: C_2, value: OnlinePackageDataAudioJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("audio")
        audioAdapter.toJson(writer, value.audio)
        writer.I()
    }

    /**
     * 48 = 21 for "GeneratedJsonAdapter(" + 26 for "OnlinePackageDataAudioJson" + 1 for ')'.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("OnlinePackageDataAudioJson")
        append(')')
    }
}
