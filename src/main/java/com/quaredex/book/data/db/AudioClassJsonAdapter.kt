/*
 * Converts AudioClass to and from a JSON object with one Moshi adapter per field type. fromJson
 * walks the object once, keeping each recognised value in a local variable and skipping unknown
 * keys, then builds the object after the closing brace. toJson writes all five keys in the same
 * order as options.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class AudioClassJsonAdapter(moshi: Moshi) : JsonAdapter<AudioClass>() {
  /**
   * selectName returns the index of the matched key in this list, so the when branches in fromJson
   * must be kept in the same order.
   */
  private val options: Options = Options.of("name", "volume", "fadeInTime", "fadeOutTime", "loop")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "volume")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "fadeInTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loop")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AudioClass").append(')') }

  override fun fromJson(reader: JsonReader): AudioClass {
    var name: String? = null
    var volume: Int? = null
    var fadeInTime: Float? = null
    var fadeOutTime: Float? = null
    var loop: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for name throws at once, while the other four fields accept null.
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> volume = nullableIntAdapter.fromJson(reader)
        2 -> fadeInTime = nullableFloatAdapter.fromJson(reader)
        3 -> fadeOutTime = nullableFloatAdapter.fromJson(reader)
        4 -> loop = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A name missing from the JSON throws here even though the Kotlin class defaults it to empty,
    // because every constructor argument is passed explicitly; unset optional fields stay null.
    return AudioClass(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        volume = volume,
        fadeInTime = fadeInTime,
        fadeOutTime = fadeOutTime,
        loop = loop
    )
  }

  override fun toJson(writer: JsonWriter, value_: AudioClass?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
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
