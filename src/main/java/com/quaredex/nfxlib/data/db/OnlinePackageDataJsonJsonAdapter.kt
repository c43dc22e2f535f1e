/*
 * Parses and writes the top-level package object with two required keys, corpus and cues. Each
 * value goes to the adapter Moshi resolves for its class. Reading one package therefore walks down
 * through the corpus words and then the list of audio cues, and any failure below surfaces from
 * this adapter's fromJson.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class OnlinePackageDataJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OnlinePackageDataJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("corpus", "cues")

    private val corpusAdapter: JsonAdapter<CorpusGlueJson> = moshi.adapter(CorpusGlueJson::class.java,
            emptySet(), "corpus")

    private val cuesAdapter: JsonAdapter<OnlinePackageDataAudioJson> = moshi.adapter(OnlinePackageDataAudioJson::class.java,
            emptySet(), "cues")

    override fun fromJson(reader: JsonReader): OnlinePackageDataJson {
        var corpus: CorpusGlueJson? = null
        var cues: OnlinePackageDataAudioJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in either order, and unknown top-level keys are skipped together with
            // their nested content.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> corpus = corpusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("corpus", "corpus", reader)
                1 -> cues = cuesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cues", "cues", reader)
            }
        }
        reader.endObject()
        // Both parts are checked only after the object closes, so {"cues":{"audio":[]}} parses the
        // cues fully and then fails on the missing corpus.
        return OnlinePackageDataJson(
            corpus = corpus ?:
                    throw Util.missingProperty("corpus", "corpus", reader),
            cues = cues ?:
                    throw Util.missingProperty("cues", "cues", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnlinePackageDataJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("corpus")
        corpusAdapter.toJson(writer, value.corpus)
        writer.name("cues")
        cuesAdapter.toJson(writer, value.cues)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("OnlinePackageDataJson")
        append(')')
    }
}
