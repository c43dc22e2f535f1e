/*
 * Maps CorpusWordJson to a JSON object in which asrWord and displayWord are required strings and
 * separator is optional. fromJson takes the three keys in any order and skips unknown ones. It
 * checks the two required words only once the object is closed. toJson writes the three keys in
 * the same order every time.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class CorpusWordJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CorpusWordJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("asrWord", "displayWord", "separator")

    /**
     * One String adapter serves both required words, while the separator adapter is typed nullable
     * so that its result may be stored as null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "asrWord")

    private val separatorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "separator")

    override fun fromJson(reader: JsonReader): CorpusWordJson {
        var asrWord: String? = null
        var displayWord: String? = null
        var separator: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A word that is present but null is rejected at once, while a missing word is
                // caught after endObject, so {"asrWord":"a"} fails on displayWord.
                0 -> asrWord = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("asrWord", "asrWord", reader)
                1 -> displayWord = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayWord", "displayWord", reader)
                // There is no check here, because a null or missing separator is a valid value.
                2 -> separator = separatorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CorpusWordJson(
            asrWord = asrWord ?:
                    throw Util.missingProperty("asrWord", "asrWord", reader),
            displayWord = displayWord ?:
                    throw Util.missingProperty("displayWord", "displayWord", reader),
            separator = separator
        )
    }

    override fun toJson(writer: JsonWriter, value: CorpusWordJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asrWord")
        stringAdapter.toJson(writer, value.asrWord)
        writer.name("displayWord")
        stringAdapter.toJson(writer, value.displayWord)
        writer.name("separator")
        separatorAdapter.toJson(writer, value.separator)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("CorpusWordJson")
        append(')')
    }
}
