/*
 * Reads and writes Cues as a JSON object with optional audio, video and textBlock keys, handing
 * each list to an adapter taken from the supplied Moshi. fromJson walks the object's names and
 * keeps a bit mask of which keys it has read. It then builds Cues either through the plain
 * constructor or through the reflective constructor that fills in defaults. toJson writes all
 * three keys in a fixed order.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CuesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Cues>() {

    /**
     * The position in this list is what selectName returns: 0 for audio, 1 for video and 2 for
     * textBlock, with -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audio", "video", "textBlock")

    /**
     * The result type is nullable, and fromJson stores whatever this adapter returns without a
     * null check.
     */
    private val nullableListOfSoundBlockAdapter: JsonAdapter<List<SoundBlock>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SoundBlock::class.java), emptySet(), "audio")

    private val nullableListOfVideoBlockAdapter: JsonAdapter<List<VideoBlock>?> = moshi.adapter(Types.newParameterizedType(List::class.java, VideoBlock::class.java), emptySet(), "video")

    private val nullableListOfTextBlockAdapter: JsonAdapter<List<TextBlock>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TextBlock::class.java), emptySet(), "textBlock")

    @Volatile
    private var constructorRef: Constructor<Cues>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Cues").append(')')
    }

    override fun fromJson(reader: JsonReader): Cues {
        var result1: List<SoundBlock>? = null
        var result2: List<VideoBlock>? = null
        var result3: List<TextBlock>? = null
        // Bits 0, 1 and 2 start set and are cleared as audio, video and textBlock are read; a set
        // bit makes the synthetic constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result1 = nullableListOfSoundBlockAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    result2 = nullableListOfVideoBlockAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    result3 = nullableListOfTextBlockAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // -8 means the low three bits are all clear (-1 & ~1 & ~2 & ~4 = -8), so all three keys
        // were present and the direct constructor is enough.
        if (mask0 == -8) {
            return Cues(result1, result2, result3)
        } else {
            // Otherwise the constructor takes the three lists, the mask and a marker; for example,
            // if only audio is present the mask is -2, so video and textBlock fall back to null.
            @Suppress("LocalVariableName")
            val _constructor = constructorRef ?: Cues::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return _constructor.newInstance(result1, result2, result3, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Cues?) {
        // A null Cues cannot be written directly, so callers must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audio")
        nullableListOfSoundBlockAdapter.toJson(writer, value_.audio)
        writer.name("video")
        nullableListOfVideoBlockAdapter.toJson(writer, value_.video)
        writer.name("textBlock")
        nullableListOfTextBlockAdapter.toJson(writer, value_.textBlock)
        writer.endObject()
    }
}
