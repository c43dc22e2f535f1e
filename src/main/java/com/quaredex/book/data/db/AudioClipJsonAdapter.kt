/*
 * Reads and writes AudioClip as a JSON object with Moshi. fromJson walks the object once, matching
 * keys against options, storing each value in a local and skipping unknown keys. It then checks
 * that name and file were both seen before building the clip. toJson emits the five keys in the
 * same order as options, so its output reads back through fromJson.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class AudioClipJsonAdapter(moshi: Moshi) : JsonAdapter<AudioClip>() {
  /**
   * The JSON key is "audioClass"; this adapter does not consult the Json("class")
   * annotation. The indices in fromJson follow this order.
   */
  private val options: Options = Options.of("name", "file", "audioClass", "volume", "loop")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "audioClass")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "volume")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loop")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AudioClip").append(')') }

  override fun fromJson(reader: JsonReader): AudioClip {
    var name: String? = null
    var file: String? = null
    var audioClass: String? = null
    var volume: Int? = null
    var loop: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        // Both required strings share stringAdapter; a JSON null for file throws immediately,
        // reporting file_ as the property and file as the key.
        1 -> file = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("file_", "file", reader)
        // A value stored under a key named class falls into the -1 branch and is dropped, leaving
        // audioClass null.
        2 -> audioClass = nullableStringAdapter.fromJson(reader)
        3 -> volume = nullableIntAdapter.fromJson(reader)
        4 -> loop = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // name and file are required even though the Kotlin class gives them empty defaults; for
    // example {"name":"a"} reaches here with file null and throws.
    return AudioClip(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        file = file ?: throw Util.missingProperty("file_", "file", reader),
        audioClass = audioClass,
        volume = volume,
        loop = loop
    )
  }

  override fun toJson(writer: JsonWriter, value_: AudioClip?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("file")
    stringAdapter.toJson(writer, value_.file)
    // The key is audioClass to match options, so fromJson reads the value back into the same
    // field.
    writer.name("audioClass")
    nullableStringAdapter.toJson(writer, value_.audioClass)
    writer.name("volume")
    nullableIntAdapter.toJson(writer, value_.volume)
    writer.name("loop")
    nullableBooleanAdapter.toJson(writer, value_.loop)
    writer.endObject()
  }
}
