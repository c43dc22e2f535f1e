package com.quaredex.nfxlib.data.db

import ha.C_2
import ha.K_2
import ha.P_2
import ha.r_2
import ha.u_2
import ha.w_2

class CorpusGlueJsonJsonAdapter(
    moshi: K_2,
) : r_2<CorpusGlueJson>() {
    private val options: u_2 = u_2.a("display", "words", "asr")

    private val displayAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "display")

    private val wordsAdapter: r_2<List<CorpusWordJson>?> =
            moshi.c(P_2.f(List::class.java, CorpusWordJson::class.java), emptySet(), "words")

    private val asrAdapter: r_2<List<String>?> = moshi.c(P_2.f(List::class.java, String::class.java),
            emptySet(), "asr")

    /**
     * Unlike the other adapters, no key is required here. An explicit null is stored as is, and an
     * absent key leaves null.
     */
    override fun fromJson(reader: w_2): CorpusGlueJson {
        var display: String? = null
        var words: List<CorpusWordJson>? = null
        var asr: List<String>? = null
        reader.f()
        while (reader.J()) {
            // Keys outside options give -1 and are passed over. A repeated key keeps its last
            // value.
            when (reader.T(options)) {
                -1 -> {
                    reader.V()
                    reader.W()
                }

                0 -> display = displayAdapter.fromJson(reader)
                1 -> words = wordsAdapter.fromJson(reader)
                2 -> asr = asrAdapter.fromJson(reader)
            }
        }
        reader.H()
        return CorpusGlueJson(
            display = display,
            words = words,
            asr = asr
        )
    }

    override fun toJson(writer: C_2, value: CorpusGlueJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("display")
        displayAdapter.toJson(writer, value.display)
        writer.K("words")
        wordsAdapter.toJson(writer, value.words)
        writer.K("asr")
        asrAdapter.toJson(writer, value.asr)
        writer.I()
    }

    /**
     * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "CorpusGlueJson" + 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("CorpusGlueJson")
        append(')')
    }
}
