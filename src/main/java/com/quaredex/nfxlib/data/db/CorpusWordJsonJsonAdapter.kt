package com.quaredex.nfxlib.data.db

import ha.C_2
import ha.K_2
import ha.r_2
import ha.u_2
import ha.w_2
import ia.c_2

class CorpusWordJsonJsonAdapter(
    moshi: K_2,
) : r_2<CorpusWordJson>() {
    private val options: u_2 = u_2.a("asrWord", "displayWord", "separator")

    /**
     * Serves both asrWord and displayWord, which share the non-null String type.
     */
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "asrWord")

    private val separatorAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "separator")

    override fun fromJson(reader: w_2): CorpusWordJson {
        var asrWord: String? = null
        var displayWord: String? = null
        var separator: String? = null
        reader.f()
        while (reader.J()) {
            when (reader.T(options)) {
                -1 -> {
                    reader.V()
                    reader.W()
                }

                // An explicit null for either word throws here, but a null separator is accepted.
                0 -> asrWord = stringAdapter.fromJson(reader) ?:
                        throw c_2.m("asrWord", "asrWord", reader)
                1 -> displayWord = stringAdapter.fromJson(reader) ?:
                        throw c_2.m("displayWord", "displayWord", reader)
                2 -> separator = separatorAdapter.fromJson(reader)
            }
        }
        reader.H()
        // A missing asrWord or displayWord throws here. A missing separator just leaves it null.
        return CorpusWordJson(
            asrWord = asrWord ?:
                    throw c_2.g("asrWord", "asrWord", reader),
            displayWord = displayWord ?:
                    throw c_2.g("displayWord", "displayWord", reader),
            separator = separator
        )
    }

    override fun toJson(writer: C_2, value: CorpusWordJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("asrWord")
        stringAdapter.toJson(writer, value.asrWord)
        writer.K("displayWord")
        stringAdapter.toJson(writer, value.displayWord)
        writer.K("separator")
        separatorAdapter.toJson(writer, value.separator)
        writer.I()
    }

    /**
     * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "CorpusWordJson" + 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("CorpusWordJson")
        append(')')
    }
}
