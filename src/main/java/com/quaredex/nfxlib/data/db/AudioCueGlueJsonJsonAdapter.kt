/*
 * Moshi adapter that reads and writes AudioCueGlueJson key by key. fromJson walks the object once,
 * matches each name against options by index, keeps each value in a local and builds the object
 * after endObject; unknown keys are skipped and absent keys stay null. toJson writes all fourteen
 * keys in the options order. Moshi resolves the adapter for the @JsonClass type by this class name
 * and its Moshi constructor.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class AudioCueGlueJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AudioCueGlueJson>() {
    /**
     * Each name's position here is the index selectName returns, so the branches in fromJson must
     * follow this order.
     */
    private val options: Options = Options.of("audioType",
            "file", "start_word", "end_word", "fade_in", "fade_out", "count", "artifactKey", "start",
            "stop", "isRangedCue", "isLoop", "fadeIn", "fadeOut")

    /**
     * One adapter per value type is shared by every key of that type; the name argument only
     * labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "audioType")

    /**
     * javaObjectType requests the boxed type, whose Moshi adapter accepts JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "start_word")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "fade_in")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRangedCue")

    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("AudioCueGlueJson").append(')').toString()

    override fun fromJson(reader: JsonReader): AudioCueGlueJson {
        reader.beginObject()
        var audioType: String? = null
        var file: String? = null
        var startWord: Int? = null
        var endWord: Int? = null
        // fadeInLegacy and fadeOutLegacy hold the fade_in and fade_out keys; fadeIn and fadeOut
        // hold the camelCase ones.
        var fadeInLegacy: Float? = null
        var fadeOutLegacy: Float? = null
        var count: Int? = null
        var artifactKey: String? = null
        var start: Int? = null
        var stop: Int? = null
        var isRangedCue: Boolean? = null
        var isLoop: Boolean? = null
        var fadeIn: Float? = null
        var fadeOut: Float? = null
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, including case variants such as
            // Start.
            when (reader.selectName(options)) {
                0 -> audioType = stringAdapter.fromJson(reader)
                1 -> file = stringAdapter.fromJson(reader)
                2 -> startWord = nullableIntAdapter.fromJson(reader)
                3 -> endWord = nullableIntAdapter.fromJson(reader)
                4 -> fadeInLegacy = nullableFloatAdapter.fromJson(reader)
                5 -> fadeOutLegacy = nullableFloatAdapter.fromJson(reader)
                6 -> count = nullableIntAdapter.fromJson(reader)
                7 -> artifactKey = stringAdapter.fromJson(reader)
                8 -> start = nullableIntAdapter.fromJson(reader)
                9 -> stop = nullableIntAdapter.fromJson(reader)
                10 -> isRangedCue = nullableBooleanAdapter.fromJson(reader)
                11 -> isLoop = nullableBooleanAdapter.fromJson(reader)
                12 -> fadeIn = nullableFloatAdapter.fromJson(reader)
                13 -> fadeOut = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values pass through unchanged; choosing between the two shapes happens in
        // AudioCueGlueAdapter.
        return AudioCueGlueJson(
                audioType = audioType,
                file = file,
                start_word = startWord,
                end_word = endWord,
                fade_in = fadeInLegacy,
                fade_out = fadeOutLegacy,
                count = count,
                artifactKey = artifactKey,
                start = start,
                stop = stop,
                isRangedCue = isRangedCue,
                isLoop = isLoop,
                fadeIn = fadeIn,
                fadeOut = fadeOut
        )
    }

    override fun toJson(writer: JsonWriter, value_: AudioCueGlueJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields still go to their adapters, so whether their keys appear follows the
        // writer's null setting.
        writer.beginObject()
        writer.name("audioType")
        stringAdapter.toJson(writer, value_.audioType)
        writer.name("file")
        stringAdapter.toJson(writer, value_.file)
        writer.name("start_word")
        nullableIntAdapter.toJson(writer, value_.start_word)
        writer.name("end_word")
        nullableIntAdapter.toJson(writer, value_.end_word)
        writer.name("fade_in")
        nullableFloatAdapter.toJson(writer, value_.fade_in)
        writer.name("fade_out")
        nullableFloatAdapter.toJson(writer, value_.fade_out)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("artifactKey")
        stringAdapter.toJson(writer, value_.artifactKey)
        writer.name("start")
        nullableIntAdapter.toJson(writer, value_.start)
        writer.name("stop")
        nullableIntAdapter.toJson(writer, value_.stop)
        writer.name("isRangedCue")
        nullableBooleanAdapter.toJson(writer, value_.isRangedCue)
        writer.name("isLoop")
        nullableBooleanAdapter.toJson(writer, value_.isLoop)
        writer.name("fadeIn")
        nullableFloatAdapter.toJson(writer, value_.fadeIn)
        writer.name("fadeOut")
        nullableFloatAdapter.toJson(writer, value_.fadeOut)
        writer.endObject()
    }
}
