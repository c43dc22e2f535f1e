/*
 * Converts between AudioEvent objects and JSON objects with the keys event, clip, audioClass,
 * volume, fadeInTime, fadeOutTime and loop. fromJson matches each key by its index in options,
 * collects the values in local variables and builds the object once the whole JSON object has been
 * read. toJson writes the same keys in a fixed order. Only event must be present and non-null; the
 * other six may be absent or JSON null.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class AudioEventJsonAdapter(moshi: Moshi) : JsonAdapter<AudioEvent>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event", "clip", "audioClass", "volume", "fadeInTime", "fadeOutTime", "loop")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "event")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clip")
    /**
     * Boxed Int, Float and Boolean types are requested here so that a JSON null can be read and
     * written as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "volume")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "fadeInTime")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loop")
    override fun toString(): String {
        return "GeneratedJsonAdapter(AudioEvent)"
    }

    override fun fromJson(reader: JsonReader): AudioEvent {
        reader.beginObject()
        var event: String? = null
        var clip: String? = null
        var audioClass: String? = null
        var volume: Int? = null
        var fadeInTime: Float? = null
        var fadeOutTime: Float? = null
        var loop: Boolean? = null
        while (reader.hasNext()) {
            // Index -1 means the name is not in options, and that name is still unread, so
            // skipName and skipValue drop the whole pair. A key repeated in one object keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for event throws at once, with an error naming the key
                    // and the reader's path.
                    event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                }
                1 -> {
                    clip = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    audioClass = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    volume = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    fadeInTime = nullableFloatAdapter.fromJson(reader)
                }
                5 -> {
                    fadeOutTime = nullableFloatAdapter.fromJson(reader)
                }
                6 -> {
                    loop = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no event key at all is rejected only here, after every other key has
        // already been read.
        return AudioEvent(event ?: throw Util.missingProperty("event", "event", reader), clip, audioClass, volume, fadeInTime, fadeOutTime, loop)
    }

    override fun toJson(writer: JsonWriter, value_: AudioEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All seven names are written even when their values are null; how a null value appears in
        // the output depends on the writer's null settings.
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("clip")
        nullableStringAdapter.toJson(writer, value_.clip)
        writer.name("audioClass")
        nullableStringAdapter.toJson(writer, value_.audioClass)
        writer.name("volume")
        nullableIntAdapter.toJson(writer, value_.volume)
        writer.name("fadeInTime")
        nullableFloatAdapter.toJson(writer, value_.fadeInTime)
        writer.name("fadeOutTime")
        nullableFloatAdapter.toJson(writer, value_.fadeOutTime)
        writer.name("loop")
        nullableBooleanAdapter.toJson(writer, value_.loop)
        writer.endObject()
    }
}
