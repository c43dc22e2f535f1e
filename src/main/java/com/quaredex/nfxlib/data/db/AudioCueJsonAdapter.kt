/*
 * Converts AudioCue values to and from JSON objects with six keys, all of them required. The
 * constructor gets one delegate adapter per value type from the given Moshi instance. fromJson
 * streams the object key by key into local holders and builds the cue only after the closing
 * brace. toJson writes the same six keys in a fixed order. The two word indices share one Int
 * adapter, and the two fade values share one Float adapter.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AudioCueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AudioCue>() {
    /**
     * The key order here sets the indices matched in fromJson, from 0 for audioType to 5 for
     * fadeOut, so reordering or inserting a key means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audioType", "file", "startWord", "endWord", "fadeIn", "fadeOut")

    private val audioTypeAdapter: JsonAdapter<AudioCue.AudioType> = moshi.adapter(AudioCue.AudioType::class.java, emptySet(), "audioType")

    private val fileAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "file")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "startWord")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "fadeIn")

    override fun fromJson(reader: JsonReader): AudioCue {
        // Each holder stays null until its key is seen, and a repeated key overwrites the earlier
        // value, so {"fadeIn":0.5,"fadeIn":1.0} yields 1.0.
        var audioType: AudioCue.AudioType? = null
        var file: String? = null
        var startWord: Int? = null
        var endWord: Int? = null
        var fadeIn: Float? = null
        var fadeOut: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its whole value, including any nested object or array, are skipped to
                    // keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required key fails here with a JsonDataException
                    // carrying the reader's path, rather than being treated as absent.
                    audioType = audioTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("audioType", "audioType", reader)
                }

                1 -> {
                    file = fileAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("file_", "file", reader)
                }

                2 -> {
                    startWord = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("startWord", "startWord", reader)
                }

                3 -> {
                    endWord = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("endWord", "endWord", reader)
                }

                4 -> {
                    fadeIn = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fadeIn", "fadeIn", reader)
                }

                5 -> {
                    fadeOut = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fadeOut", "fadeOut", reader)
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so an object lacking endWord
        // fails with a missing-property error even when every other key was valid.
        return AudioCue(
            audioType = audioType ?:
                    throw Util.missingProperty("audioType", "audioType", reader),
            file = file ?:
                    throw Util.missingProperty("file_", "file", reader),
            startWord = startWord ?:
                    throw Util.missingProperty("startWord", "startWord", reader),
            endWord = endWord ?:
                    throw Util.missingProperty("endWord", "endWord", reader),
            fadeIn = fadeIn ?:
                    throw Util.missingProperty("fadeIn", "fadeIn", reader),
            fadeOut = fadeOut ?:
                    throw Util.missingProperty("fadeOut", "fadeOut", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AudioCue?) {
        if (value == null) {
            // Only non-null cues are accepted here, so a nullable slot needs a wrapper that writes
            // null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioType")
        audioTypeAdapter.toJson(writer, value.audioType)
        writer.name("file")
        fileAdapter.toJson(writer, value.file)
        writer.name("startWord")
        intAdapter.toJson(writer, value.startWord)
        writer.name("endWord")
        intAdapter.toJson(writer, value.endWord)
        writer.name("fadeIn")
        floatAdapter.toJson(writer, value.fadeIn)
        writer.name("fadeOut")
        floatAdapter.toJson(writer, value.fadeOut)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("AudioCue")
        append(')')
    }
}
