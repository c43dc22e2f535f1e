/*
 * Reads and writes SoundBlock as a flat JSON object with ten keys, using delegate adapters built
 * once from the Moshi instance in the constructor. fromJson maps each key to its index in options
 * and stores its value in a nullable local. It skips unknown keys, then builds the SoundBlock,
 * throwing a Moshi error when a required key is null or absent. toJson writes the same ten keys in
 * the same order as options.
 */
package com.quaredex.book.data.db

import com.quaredex.nfxlib.data.db.AudioCue.AudioType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SoundBlockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SoundBlock>() {
    /**
     * Each key's position here is the index that selectName returns and the when in fromJson
     * matches on, so reordering or inserting a key without updating those branches sends values to
     * the wrong field.
     */
    private val options: Options = Options.of(
        "type",
        "audioType",
        "file",
        "start_word",
        "end_word",
        "fade_in",
        "fade_out",
        "isRangedCue",
        "isLoop",
        "event_label"
    )

    /**
     * The last argument is the property name Moshi puts in error messages. This adapter serves
     * only type, while file uses the nullable one below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * audioType is decoded straight into the AudioType enum by whatever adapter Moshi supplies for
     * that type, not from a raw string.
     */
    private val audioTypeAdapter: JsonAdapter<AudioType> = moshi.adapter(
        AudioType::class.java,
        emptySet(),
        "audioType"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "file"
    )

    /**
     * Shared by start_word and end_word, so both go through the same Int conversion.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "start_word"
    )

    /**
     * javaObjectType asks for the boxed Float, whose Moshi adapter accepts JSON null. fade_in and
     * fade_out share it.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "fade_in"
    )

    /**
     * Shared by isRangedCue and isLoop.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isRangedCue"
    )

    /**
     * The map is requested as a Java Map<String, Object>, so its values come from Moshi's general
     * Object adapter and keep whatever JSON types they had.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java, Any::class.java
        ),
        emptySet(),
        "event_label"
    )

    /**
     * Each local starts as null so that an absent key can be told apart after the loop. If a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): SoundBlock {
        var type: String? = null
        var audioType: AudioType? = null
        var file: String? = null
        var start_word: Int? = null
        var end_word: Int? = null
        var fade_in: Float? = null
        var fade_out: Float? = null
        var isRangedCue: Boolean? = null
        var isLoop: Boolean? = null
        var event_label: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        // An explicit JSON null for a required key fails at once, before any later
                        // keys are read.
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    audioType = audioTypeAdapter.fromJson(reader)
                    if (audioType == null) {
                        throw Util.unexpectedNull("audioType", "audioType", reader)
                    }
                }
                // file, fade_in, fade_out and event_label may be null or absent, and they stay
                // null in that case.
                2 -> file = nullableStringAdapter.fromJson(reader)
                3 -> {
                    start_word = intAdapter.fromJson(reader)
                    if (start_word == null) {
                        throw Util.unexpectedNull("start_word", "start_word", reader)
                    }
                }
                4 -> {
                    end_word = intAdapter.fromJson(reader)
                    if (end_word == null) {
                        throw Util.unexpectedNull("end_word", "end_word", reader)
                    }
                }
                5 -> fade_in = nullableFloatAdapter.fromJson(reader)
                6 -> fade_out = nullableFloatAdapter.fromJson(reader)
                7 -> {
                    isRangedCue = booleanAdapter.fromJson(reader)
                    if (isRangedCue == null) {
                        throw Util.unexpectedNull("isRangedCue", "isRangedCue", reader)
                    }
                }
                8 -> {
                    isLoop = booleanAdapter.fromJson(reader)
                    if (isLoop == null) {
                        throw Util.unexpectedNull("isLoop", "isLoop", reader)
                    }
                }
                9 -> event_label = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty here. For example, an object
        // lacking isLoop is read fully and then rejected.
        return SoundBlock(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            audioType = audioType
                ?: throw Util.missingProperty(
                    "audioType",
                    "audioType",
                    reader
                ),
            file = file,
            start_word = start_word ?: throw Util.missingProperty(
                "start_word",
                "start_word",
                reader
            ),
            end_word = end_word ?: throw Util.missingProperty(
                "end_word",
                "end_word",
                reader
            ),
            fade_in = fade_in,
            fade_out = fade_out,
            isRangedCue = isRangedCue ?: throw Util.missingProperty(
                "isRangedCue",
                "isRangedCue",
                reader
            ),
            isLoop = isLoop
                ?: throw Util.missingProperty("isLoop", "isLoop", reader),
            event_label = event_label
        )
    }

    /**
     * A null SoundBlock is refused rather than written as JSON null. Callers needing that must use
     * the nullSafe wrapper, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: SoundBlock?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written, even null ones. With Moshi's default of not serializing nulls, a
        // null file, fade or event_label drops both its name and its value.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("audioType")
        audioTypeAdapter.toJson(writer, value_.audioType)
        writer.name("file")
        nullableStringAdapter.toJson(writer, value_.file)
        writer.name("start_word")
        intAdapter.toJson(writer, value_.start_word)
        writer.name("end_word")
        intAdapter.toJson(writer, value_.end_word)
        writer.name("fade_in")
        nullableFloatAdapter.toJson(writer, value_.fade_in)
        writer.name("fade_out")
        nullableFloatAdapter.toJson(writer, value_.fade_out)
        writer.name("isRangedCue")
        booleanAdapter.toJson(writer, value_.isRangedCue)
        writer.name("isLoop")
        booleanAdapter.toJson(writer, value_.isLoop)
        writer.name("event_label")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.event_label)
        writer.endObject()
    }

    /**
     * The label identifies this adapter when Moshi or a developer prints it, for example in
     * debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SoundBlock)"
    }
}
