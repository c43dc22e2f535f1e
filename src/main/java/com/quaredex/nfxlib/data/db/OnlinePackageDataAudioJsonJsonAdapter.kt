/*
 * Converts the single-key object {"audio": [...]} that holds AudioCue entries. The list adapter
 * comes from Moshi for List<AudioCue>, so each element is parsed by whatever AudioCue adapter that
 * Moshi instance resolves. One bad element fails the whole object.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class OnlinePackageDataAudioJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OnlinePackageDataAudioJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("audio")

    private val audioAdapter: JsonAdapter<List<AudioCue>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AudioCue::class.java), emptySet(), "audio")

    override fun fromJson(reader: JsonReader): OnlinePackageDataAudioJson {
        var audio: List<AudioCue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The key must be present and non-null, but an empty array is accepted, so
                // {"audio":[]} yields a wrapper with an empty list.
                0 -> audio = audioAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("audio", "audio", reader)
            }
        }
        reader.endObject()
        return OnlinePackageDataAudioJson(
            audio = audio ?:
                    throw Util.missingProperty("audio", "audio", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnlinePackageDataAudioJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audio")
        audioAdapter.toJson(writer, value.audio)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("OnlinePackageDataAudioJson")
        append(')')
    }
}
