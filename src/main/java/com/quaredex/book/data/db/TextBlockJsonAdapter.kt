/*
 * Reads and writes `TextBlock` as a JSON object whose "start" and "end" keys are both required
 * ints. A missing key throws `missingProperty`, an explicit null throws `unexpectedNull`, and
 * unknown keys are skipped. The JSON key is "end", unlike the database name "stop".
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextBlockJsonAdapter(moshi: Moshi) : JsonAdapter<TextBlock>() {
    /**
     * Index 0 is start and index 1 is end, matching the branches in `fromJson`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "start"
    )

    override fun toString(): String = "GeneratedJsonAdapter(TextBlock)"

    override fun fromJson(reader: JsonReader): TextBlock {
        // The nullable locals tell a key never seen apart from one that was read. For {"start":3},
        // `start` becomes 3 and the constructor call then throws for the missing end.
        var start: Int? = null
        var end: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> end = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("end", "end", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return TextBlock(
            start ?: throw Util.missingProperty("start", "start", reader),
            end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    /**
     * Null objects are refused unless the adapter is wrapped with `nullSafe()`. Both keys are
     * always written, `end` under "end".
     */
    override fun toJson(writer: JsonWriter, value_: TextBlock?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("start"); intAdapter.toJson(writer, value_.start)
        writer.name("end"); intAdapter.toJson(writer, value_.end)
        writer.endObject()
    }
}
