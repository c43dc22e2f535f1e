package com.quaredex.nfxlib.data.db

import ha.C_2
import ha.K_2
import ha.r_2
import ha.u_2
import ha.w_2
import ia.c_2

class OnlinePackageDataJsonJsonAdapter(
    moshi: K_2,
) : r_2<OnlinePackageDataJson>() {
    private val options: u_2 = u_2.a("corpus", "cues")

    private val corpusAdapter: r_2<CorpusGlueJson> = moshi.c(CorpusGlueJson::class.java,
            emptySet(), "corpus")

    private val cuesAdapter: r_2<OnlinePackageDataAudioJson> = moshi.c(OnlinePackageDataAudioJson::class.java,
            emptySet(), "cues")

    override fun fromJson(reader: w_2): OnlinePackageDataJson {
        var corpus: CorpusGlueJson? = null
        var cues: OnlinePackageDataAudioJson? = null
        reader.f()
        while (reader.J()) {
            // Unknown keys give -1 and are passed over. If a key repeats, the later object
            // replaces the earlier one whole.
            when (reader.T(options)) {
                -1 -> {
                    reader.V()
                    reader.W()
                }

                // An explicit null for corpus or cues throws here. Absence throws only after the
                // loop ends.
                0 -> corpus = corpusAdapter.fromJson(reader) ?:
                        throw c_2.m("corpus", "corpus", reader)
                1 -> cues = cuesAdapter.fromJson(reader) ?:
                        throw c_2.m("cues", "cues", reader)
            }
        }
        reader.H()
        return OnlinePackageDataJson(
            corpus = corpus ?:
                    throw c_2.g("corpus", "corpus", reader),
            cues = cues ?:
                    throw c_2.g("cues", "cues", reader)
        )
    }

    override fun toJson(writer: C_2, value: OnlinePackageDataJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("corpus")
        corpusAdapter.toJson(writer, value.corpus)
        writer.K("cues")
        cuesAdapter.toJson(writer, value.cues)
        writer.I()
    }

    /**
     * 43 = 21 for "GeneratedJsonAdapter(" + 21 for "OnlinePackageDataJson" + 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("OnlinePackageDataJson")
        append(')')
    }
}
