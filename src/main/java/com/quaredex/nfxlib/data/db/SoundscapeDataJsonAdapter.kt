/*
 * Reads and writes SoundscapeData as a flat JSON object with eight required keys. The per-field
 * adapters are looked up once from the supplied Moshi instance at construction and then reused.
 * One string adapter serves both displayText and localeIdentifier, one list adapter serves both
 * asrWords and displayWords, and the cue-list adapter serves both cue lists. Reading accepts keys
 * in any order and skips unknown ones, but it rejects a JSON null or an absent key for any field.
 * Writing emits every key in a fixed order.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SoundscapeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SoundscapeData>() {
    /**
     * selectName returns the position of the matched key in this list, so the branches in fromJson
     * depend on this exact order; -1 means the name matched nothing.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "audioCues",
            "displayText",
            "asrWords",
            "displayWords",
            "displayWordSeparators",
            "localeIdentifier",
            "publishTimestamp",
            "invalidAudioCues",
        )

    /**
     * The third argument is only the field name that Moshi uses to label errors if the lookup
     * fails.
     */
    private val audioCuesAdapter: JsonAdapter<List<AudioCue>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AudioCue::class.java),
            emptySet(),
            "audioCues",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "displayText",
        )

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "asrWords",
        )

    /**
     * The element type is declared nullable to match separator lists whose last entry is null.
     */
    private val displayWordSeparatorsAdapter: JsonAdapter<List<String?>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.javaObjectType),
            emptySet(),
            "displayWordSeparators",
        )

    /**
     * Uses the primitive long type, matching the non-null publishTimestamp field.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "publishTimestamp",
        )

    override fun fromJson(reader: JsonReader): SoundscapeData {
        reader.beginObject()
        // Each local starts as null to mark the key as unseen; a key repeated in the input
        // overwrites the earlier value.
        var audioCues: List<AudioCue>? = null
        var displayText: String? = null
        var asrWords: List<String>? = null
        var displayWords: List<String>? = null
        var displayWordSeparators: List<String?>? = null
        var localeIdentifier: String? = null
        var publishTimestamp: Long? = null
        var invalidAudioCues: List<AudioCue>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws a JsonDataException that names the field and the
                    // reader path, rather than leaving the field unset.
                    audioCues =
                        audioCuesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("audioCues", "audioCues", reader)
                }

                1 -> {
                    displayText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayText", "displayText", reader)
                }

                2 -> {
                    asrWords =
                        stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("asrWords", "asrWords", reader)
                }

                3 -> {
                    displayWords =
                        stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayWords", "displayWords", reader)
                }

                4 -> {
                    displayWordSeparators =
                        displayWordSeparatorsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "displayWordSeparators", "displayWordSeparators", reader
                            )
                }

                5 -> {
                    localeIdentifier =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("localeIdentifier", "localeIdentifier", reader)
                }

                6 -> {
                    publishTimestamp =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("publishTimestamp", "publishTimestamp", reader)
                }

                7 -> {
                    invalidAudioCues =
                        audioCuesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("invalidAudioCues", "invalidAudioCues", reader)
                }
            }
        }
        reader.endObject()
        // Any key never seen in the object throws at this point; for example, an object lacking
        // invalidAudioCues fails even though every other field parsed.
        return SoundscapeData(
            audioCues = audioCues ?: throw Util.missingProperty("audioCues", "audioCues", reader),
            displayText = displayText ?: throw Util.missingProperty("displayText", "displayText", reader),
            asrWords = asrWords ?: throw Util.missingProperty("asrWords", "asrWords", reader),
            displayWords = displayWords ?: throw Util.missingProperty("displayWords", "displayWords", reader),
            displayWordSeparators = displayWordSeparators
                ?: throw Util.missingProperty("displayWordSeparators", "displayWordSeparators", reader),
            localeIdentifier = localeIdentifier ?: throw Util.missingProperty("localeIdentifier", "localeIdentifier", reader),
            publishTimestamp = publishTimestamp ?: throw Util.missingProperty("publishTimestamp", "publishTimestamp", reader),
            invalidAudioCues = invalidAudioCues ?: throw Util.missingProperty("invalidAudioCues", "invalidAudioCues", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SoundscapeData?) {
        // Null is rejected up front instead of being written as JSON null; wrapping the adapter
        // with nullSafe() is the way to allow it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in the same order as the options list, with every field present, so the
        // output contains every key that fromJson requires.
        writer.name("audioCues")
        audioCuesAdapter.toJson(writer, value_.audioCues)
        writer.name("displayText")
        stringAdapter.toJson(writer, value_.displayText)
        writer.name("asrWords")
        stringListAdapter.toJson(writer, value_.asrWords)
        writer.name("displayWords")
        stringListAdapter.toJson(writer, value_.displayWords)
        writer.name("displayWordSeparators")
        displayWordSeparatorsAdapter.toJson(writer, value_.displayWordSeparators)
        writer.name("localeIdentifier")
        stringAdapter.toJson(writer, value_.localeIdentifier)
        writer.name("publishTimestamp")
        longAdapter.toJson(writer, value_.publishTimestamp)
        writer.name("invalidAudioCues")
        audioCuesAdapter.toJson(writer, value_.invalidAudioCues)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SoundscapeData)"
}
