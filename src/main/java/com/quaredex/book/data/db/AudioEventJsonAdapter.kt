package com.quaredex.book.data.db

import ha.C_2
import ha.K_2
import ha.r_2
import ha.u_2
import ha.w_2

import ia.c_2

/**
 * Reads and writes AudioEvent; only event is required, and the other six fields stay null when
 * absent.
 */
class AudioEventJsonAdapter(moshi: K_2) : r_2<AudioEvent>() {
    /**
     * Branch numbers in fromJson follow this order of names, so reordering it without renumbering
     * fills the wrong fields.
     */
    private val options: u_2 = u_2.a("event", "clip", "audioClass", "volume", "fadeInTime", "fadeOutTime", "loop")
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "event")
    private val nullableStringAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "clip")
    private val nullableIntAdapter: r_2<Int?> = moshi.c(Int::class.javaObjectType, emptySet(), "volume")
    private val nullableFloatAdapter: r_2<Float?> = moshi.c(Float::class.javaObjectType, emptySet(), "fadeInTime")
    private val nullableBooleanAdapter: r_2<Boolean?> = moshi.c(Boolean::class.javaObjectType, emptySet(), "loop")
    override fun toString(): String {
        return "GeneratedJsonAdapter(AudioEvent)"
    }

    override fun fromJson(reader: w_2): AudioEvent {
        reader.f()
        var event: String? = null
        var clip: String? = null
        var audioClass: String? = null
        var volume: Int? = null
        var fadeInTime: Float? = null
        var fadeOutTime: Float? = null
        var loop: Boolean? = null
        while (reader.J()) {
            when (reader.T(options)) {
                0 -> {
                    // A present but null event is rejected here, unlike the six optional fields.
                    event = stringAdapter.fromJson(reader) ?: throw c_2.m("event", "event", reader)
                }
                1 -> {
                    clip = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    audioClass = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    volume = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    fadeInTime = nullableFloatAdapter.fromJson(reader)
                }
                5 -> {
                    fadeOutTime = nullableFloatAdapter.fromJson(reader)
                }
                6 -> {
                    loop = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.V()
                    reader.W()
                }
            }
        }
        reader.H()
        // Thrown only when event never appeared; an explicit null was already rejected inside the
        // loop.
        return AudioEvent(event ?: throw c_2.g("event", "event", reader), clip, audioClass, volume, fadeInTime, fadeOutTime, loop)
    }

    override fun toJson(writer: C_2, value_: AudioEvent?) {
        // Writing a null AudioEvent throws rather than emitting a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, all seven of them, whatever their values.
        writer.f()
        writer.K("event")
        stringAdapter.toJson(writer, value_.event)
        writer.K("clip")
        nullableStringAdapter.toJson(writer, value_.clip)
        writer.K("audioClass")
        nullableStringAdapter.toJson(writer, value_.audioClass)
        writer.K("volume")
        nullableIntAdapter.toJson(writer, value_.volume)
        writer.K("fadeInTime")
        nullableFloatAdapter.toJson(writer, value_.fadeInTime)
        writer.K("fadeOutTime")
        nullableFloatAdapter.toJson(writer, value_.fadeOutTime)
        writer.K("loop")
        nullableBooleanAdapter.toJson(writer, value_.loop)
        writer.I()
    }
}
