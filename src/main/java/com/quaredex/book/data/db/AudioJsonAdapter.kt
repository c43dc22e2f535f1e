/*
 * Converts Audio to and from a JSON object that holds two string-keyed maps: classes, whose values
 * are AudioClass objects, and clips, whose values are AudioClip objects. The map adapters come
 * from the Moshi instance, so each element is converted by whatever adapters it has for AudioClass
 * and AudioClip. Both keys are required and neither may be null. Unknown keys are skipped.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class AudioJsonAdapter(moshi: Moshi) : JsonAdapter<Audio>() {
    private val options: JsonReader.Options = JsonReader.Options.of("classes", "clips")
    /**
     * The parameterized type carries the key and value types, so Moshi builds an adapter for a
     * typed map rather than for a raw Map.
     */
    private val mapOfStringAudioClassAdapter: JsonAdapter<Map<String, AudioClass>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, AudioClass::class.java),
        emptySet(),
        "classes",
    )
    private val mapOfStringAudioClipAdapter: JsonAdapter<Map<String, AudioClip>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, AudioClip::class.java),
        emptySet(),
        "clips",
    )
    override fun toString(): String {
        return "GeneratedJsonAdapter(Audio)"
    }

    override fun fromJson(reader: JsonReader): Audio {
        reader.beginObject()
        var classes: Map<String, AudioClass>? = null
        var clips: Map<String, AudioClip>? = null
        while (reader.hasNext()) {
            // selectName gives 0 for classes, 1 for clips and -1 for any other key, whose name and
            // value are then skipped. If a key is repeated, its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    classes = mapOfStringAudioClassAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "classes",
                            "classes",
                            reader,
                        )
                }
                1 -> {
                    clips = mapOfStringAudioClipAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clips",
                        "clips",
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
        // For example, an object that has only a clips key fails with a missing-property error for
        // classes, even though clips was read successfully.
        return Audio(
            classes ?: throw Util.missingProperty("classes", "classes", reader),
            clips ?: throw Util.missingProperty("clips", "clips", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Audio?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("classes")
        mapOfStringAudioClassAdapter.toJson(writer, value_.classes)
        writer.name("clips")
        mapOfStringAudioClipAdapter.toJson(writer, value_.clips)
        writer.endObject()
    }
}
