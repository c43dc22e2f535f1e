package com.quaredex.book.data.db

import ha.C_2
import ha.K_2
import ha.P_2
import ha.r_2
import ha.u_2
import ha.w_2

import ia.c_2

/**
 * Both maps are required; input lacking either one, or holding null for it, fails instead of
 * yielding an empty map.
 */
class AudioJsonAdapter(moshi: K_2) : r_2<Audio>() {
    private val options: u_2 = u_2.a("classes", "clips")
    private val mapOfStringAudioClassAdapter: r_2<Map<String, AudioClass>> = moshi.c(
        P_2.f(Map::class.java, String::class.java, AudioClass::class.java),
        emptySet(),
        "classes",
    )
    private val mapOfStringAudioClipAdapter: r_2<Map<String, AudioClip>> = moshi.c(
        P_2.f(Map::class.java, String::class.java, AudioClip::class.java),
        emptySet(),
        "clips",
    )
    override fun toString(): String {
        return "GeneratedJsonAdapter(Audio)"
    }

    override fun fromJson(reader: w_2): Audio {
        reader.f()
        var classes: Map<String, AudioClass>? = null
        var clips: Map<String, AudioClip>? = null
        while (reader.J()) {
            // Indices match the order in options: 0 is classes, 1 is clips.
            when (reader.T(options)) {
                0 -> {
                    classes = mapOfStringAudioClassAdapter.fromJson(reader)
                        ?: throw c_2.m(
                            "classes",
                            "classes",
                            reader,
                        )
                }
                1 -> {
                    clips = mapOfStringAudioClipAdapter.fromJson(reader) ?: throw c_2.m(
                        "clips",
                        "clips",
                        reader,
                    )
                }
                -1 -> {
                    reader.V()
                    reader.W()
                }
            }
        }
        reader.H()
        // Both checks run after the whole object is read, so a missing key fails only at the end.
        return Audio(
            classes ?: throw c_2.g("classes", "classes", reader),
            clips ?: throw c_2.g("clips", "clips", reader),
        )
    }

    override fun toJson(writer: C_2, value_: Audio?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("classes")
        mapOfStringAudioClassAdapter.toJson(writer, value_.classes)
        writer.K("clips")
        mapOfStringAudioClipAdapter.toJson(writer, value_.clips)
        writer.I()
    }
}
