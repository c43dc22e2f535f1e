/*
 * Reads and writes CorpusGlueJson objects with the keys display, words and asr, none of them
 * required. The lists go to adapters that Moshi builds for List<CorpusWordJson> and List<String>,
 * so each element follows those adapters' rules. Because every field is nullable, there is no
 * missing or null check, and an absent key and an explicit null both end up as null.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class CorpusGlueJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CorpusGlueJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("display", "words", "asr")

    private val displayAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "display")

    private val wordsAdapter: JsonAdapter<List<CorpusWordJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CorpusWordJson::class.java), emptySet(), "words")

    private val asrAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "asr")

    override fun fromJson(reader: JsonReader): CorpusGlueJson {
        var display: String? = null
        var words: List<CorpusWordJson>? = null
        var asr: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys are skipped along with their whole value, and matched keys at indices
            // 0 to 2 follow the order given to Options.of above.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> display = displayAdapter.fromJson(reader)
                1 -> words = wordsAdapter.fromJson(reader)
                2 -> asr = asrAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CorpusGlueJson(
            display = display,
            words = words,
            asr = asr
        )
    }

    override fun toJson(writer: JsonWriter, value: CorpusGlueJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display")
        // A null field is passed to the delegate as it is, so the writer's serializeNulls setting
        // decides whether the key appears with a null value or is dropped.
        displayAdapter.toJson(writer, value.display)
        writer.name("words")
        wordsAdapter.toJson(writer, value.words)
        writer.name("asr")
        asrAdapter.toJson(writer, value.asr)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("CorpusGlueJson")
        append(')')
    }
}
