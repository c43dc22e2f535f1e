/*
 * Converts Branch to and from JSON objects with the string keys text and next, both of which are
 * required. One string adapter serves both fields, and unknown keys are skipped while reading.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class BranchJsonAdapter(moshi: Moshi) : JsonAdapter<Branch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "next")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
    override fun toString(): String {
        return "GeneratedJsonAdapter(Branch)"
    }

    override fun fromJson(reader: JsonReader): Branch {
        reader.beginObject()
        var text: String? = null
        var next: String? = null
        while (reader.hasNext()) {
            // 0 is text, 1 is next and -1 is an unlisted key; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either field throws immediately instead of falling back to
                    // the empty default.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader,
                    )
                }
                1 -> {
                    next = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "next",
                        "next",
                        reader,
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object also throws here; this adapter does not use the data class
        // defaults.
        return Branch(
            text ?: throw Util.missingProperty("text", "text", reader),
            next ?: throw Util.missingProperty("next", "next", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Branch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written, text first and then next.
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("next")
        stringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
