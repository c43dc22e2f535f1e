/*
 * Converts `SoundBlockJson` objects to and from JSON objects with sixteen keys, using five
 * nullable value adapters taken from the `Moshi` instance passed in. Reading stores each known key
 * in its own local and skips unknown keys with their values. All sixteen values then go by
 * position into the constructor, so a key that never appears stays null. Writing emits the same
 * sixteen keys in the order of `options` and hands each value, null included, to the matching
 * adapter.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SoundBlockJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SoundBlockJson>() {
    /**
     * The position of each name here is the branch number matched in `fromJson`, so inserting or
     * reordering a name means renumbering that `when`. "fade_in"/"fadeIn" and "fade_out"/"fadeOut"
     * are separate keys that fill separate constructor slots.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type", "audioType", "file", "start_word", "end_word", "fade_in", "fade_out",
            "count", "event_label", "artifactKey", "start", "stop", "isRangedCue",
            "isLoop", "fadeIn", "fadeOut"
        )

    /**
     * One adapter serves all four string keys: type, audioType, file and artifactKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The boxed `Int` type lets a JSON null come back as null for start_word, end_word, count,
     * start and stop.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "start_word")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "fade_in")

    /**
     * The parameterized type is built through `Types` because a class literal cannot carry the
     * String and Any arguments. The values of event_label come back as untyped JSON structures.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, Any::class.java
            ), emptySet(), "event_label"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRangedCue")

    override fun toString(): String = "GeneratedJsonAdapter(SoundBlockJson)"

    override fun fromJson(reader: JsonReader): SoundBlockJson {
        reader.beginObject()
        var type: String? = null
        var audioType: String? = null
        var file: String? = null
        var startWord: Int? = null
        var endWord: Int? = null
        var fadeIn: Float? = null
        var fadeOut: Float? = null
        var count: Int? = null
        var eventLabel: Map<String, Any>? = null
        var artifactKey: String? = null
        var start: Int? = null
        var stop: Int? = null
        var isRangedCue: Boolean? = null
        var isLoop: Boolean? = null
        var fadeIn2: Float? = null
        var fadeOut2: Float? = null

        // A repeated key overwrites the earlier value, so for {"count":1,"count":2} the object is
        // built with count 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> audioType = nullableStringAdapter.fromJson(reader)
                2 -> file = nullableStringAdapter.fromJson(reader)
                3 -> startWord = nullableIntAdapter.fromJson(reader)
                4 -> endWord = nullableIntAdapter.fromJson(reader)
                5 -> fadeIn = nullableFloatAdapter.fromJson(reader)
                6 -> fadeOut = nullableFloatAdapter.fromJson(reader)
                7 -> count = nullableIntAdapter.fromJson(reader)
                8 -> eventLabel = nullableMapOfStringAnyAdapter.fromJson(reader)
                9 -> artifactKey = nullableStringAdapter.fromJson(reader)
                10 -> start = nullableIntAdapter.fromJson(reader)
                11 -> stop = nullableIntAdapter.fromJson(reader)
                12 -> isRangedCue = nullableBooleanAdapter.fromJson(reader)
                13 -> isLoop = nullableBooleanAdapter.fromJson(reader)
                14 -> fadeIn2 = nullableFloatAdapter.fromJson(reader)
                15 -> fadeOut2 = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // `selectName` returns -1 for a name not in `options`; skipping both the name
                    // and its value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The arguments go by position, so this order must match the constructor of
        // `SoundBlockJson`; for example, `fadeIn2` fills the slot after `isLoop`.
        return SoundBlockJson(
            type, audioType, file, startWord, endWord, fadeIn, fadeOut,
            count, eventLabel, artifactKey, start, stop, isRangedCue,
            isLoop, fadeIn2, fadeOut2
        )
    }

    /**
     * A null object is rejected here. Nullable callers must wrap this adapter with `nullSafe()`,
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: SoundBlockJson?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("type"); nullableStringAdapter.toJson(writer, value_.type)
        writer.name("audioType"); nullableStringAdapter.toJson(writer, value_.audioType)
        writer.name("file"); nullableStringAdapter.toJson(writer, value_.file)
        writer.name("start_word"); nullableIntAdapter.toJson(writer, value_.start_word)
        writer.name("end_word"); nullableIntAdapter.toJson(writer, value_.end_word)
        writer.name("fade_in"); nullableFloatAdapter.toJson(writer, value_.fade_in)
        writer.name("fade_out"); nullableFloatAdapter.toJson(writer, value_.fade_out)
        writer.name("count"); nullableIntAdapter.toJson(writer, value_.count)
        writer.name("event_label"); nullableMapOfStringAnyAdapter.toJson(writer, value_.event_label)
        writer.name("artifactKey"); nullableStringAdapter.toJson(writer, value_.artifactKey)
        writer.name("start"); nullableIntAdapter.toJson(writer, value_.start)
        writer.name("stop"); nullableIntAdapter.toJson(writer, value_.stop)
        writer.name("isRangedCue"); nullableBooleanAdapter.toJson(writer, value_.isRangedCue)
        writer.name("isLoop"); nullableBooleanAdapter.toJson(writer, value_.isLoop)
        // The `fadeIn` property is written under "fadeIn", apart from `fade_in` above, so both
        // values keep their own keys when written and read back.
        writer.name("fadeIn"); nullableFloatAdapter.toJson(writer, value_.fadeIn)
        writer.name("fadeOut"); nullableFloatAdapter.toJson(writer, value_.fadeOut)
        writer.endObject()
    }
}
