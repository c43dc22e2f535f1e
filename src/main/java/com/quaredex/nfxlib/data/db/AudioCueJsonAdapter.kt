package com.quaredex.nfxlib.data.db

import ha.C_2
import ha.K_2
import ha.r_2
import ha.u_2
import ha.w_2
import ia.c_2

/**
 * All six fields are required. Parsing fails if any of them is absent or explicitly null.
 */
class AudioCueJsonAdapter(
    moshi: K_2,
) : r_2<AudioCue>() {
    /**
     * The when branches in fromJson match entries by their position in this list, so reordering
     * the names here would remap the fields.
     */
    private val options: u_2 = u_2.a("audioType", "file", "startWord", "endWord", "fadeIn", "fadeOut")

    private val audioTypeAdapter: r_2<AudioCue.AudioType> = moshi.c(AudioCue.AudioType::class.java, emptySet(), "audioType")

    private val fileAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "file")

    /**
     * startWord and endWord share this adapter. floatAdapter is shared the same way by fadeIn and
     * fadeOut.
     */
    private val intAdapter: r_2<Int> = moshi.c(Int::class.javaPrimitiveType!!, emptySet(), "startWord")

    private val floatAdapter: r_2<Float> = moshi.c(Float::class.javaPrimitiveType!!, emptySet(), "fadeIn")

    override fun fromJson(reader: w_2): AudioCue {
        var audioType: AudioCue.AudioType? = null
        var file: String? = null
        var startWord: Int? = null
        var endWord: Int? = null
        var fadeIn: Float? = null
        var fadeOut: Float? = null
        reader.f()
        while (reader.J()) {
            // Keys not in options give -1 and do not fail the parse. If a key repeats, its later
            // value overwrites the earlier one.
            when (reader.T(options)) {
                -1 -> {
                    reader.V()
                    reader.W()
                }

                0 -> {
                    // A key that is present with a null value throws here, before the object is
                    // built.
                    audioType = audioTypeAdapter.fromJson(reader) ?:
                            throw c_2.m("audioType", "audioType", reader)
                }

                1 -> {
                    file = fileAdapter.fromJson(reader) ?:
                            throw c_2.m("file_", "file", reader)
                }

                2 -> {
                    startWord = intAdapter.fromJson(reader) ?:
                            throw c_2.m("startWord", "startWord", reader)
                }

                3 -> {
                    endWord = intAdapter.fromJson(reader) ?:
                            throw c_2.m("endWord", "endWord", reader)
                }

                4 -> {
                    fadeIn = floatAdapter.fromJson(reader) ?:
                            throw c_2.m("fadeIn", "fadeIn", reader)
                }

                5 -> {
                    fadeOut = floatAdapter.fromJson(reader) ?:
                            throw c_2.m("fadeOut", "fadeOut", reader)
                }
            }
        }
        reader.H()
        // A variable that is still null here means its key never appeared, because the loop only
        // stores non-null values.
        return AudioCue(
            audioType = audioType ?:
                    throw c_2.g("audioType", "audioType", reader),
            file = file ?:
                    throw c_2.g("file_", "file", reader),
            startWord = startWord ?:
                    throw c_2.g("startWord", "startWord", reader),
            endWord = endWord ?:
                    throw c_2.g("endWord", "endWord", reader),
            fadeIn = fadeIn ?:
                    throw c_2.g("fadeIn", "fadeIn", reader),
            fadeOut = fadeOut ?:
                    throw c_2.g("fadeOut", "fadeOut", reader)
        )
    }

    override fun toJson(writer: C_2, value: AudioCue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in this fixed order, whatever order they were read in.
        writer.f()
        writer.K("audioType")
        audioTypeAdapter.toJson(writer, value.audioType)
        writer.K("file")
        fileAdapter.toJson(writer, value.file)
        writer.K("startWord")
        intAdapter.toJson(writer, value.startWord)
        writer.K("endWord")
        intAdapter.toJson(writer, value.endWord)
        writer.K("fadeIn")
        floatAdapter.toJson(writer, value.fadeIn)
        writer.K("fadeOut")
        floatAdapter.toJson(writer, value.fadeOut)
        writer.I()
    }

    /**
     * The capacity of 30 is exact: 21 chars for "GeneratedJsonAdapter(", 8 for "AudioCue" and 1
     * for ')'.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("AudioCue")
        append(')')
    }
}
