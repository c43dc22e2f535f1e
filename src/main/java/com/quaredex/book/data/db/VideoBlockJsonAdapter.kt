/*
 * Converts VideoBlock to and from JSON objects with Moshi. fromJson matches each name against
 * options by index and hands values to the boolean, int and map adapters built once in the
 * constructor. It builds the block only after the object closes. toJson writes all four fields in
 * a fixed order.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class VideoBlockJsonAdapter(moshi: Moshi) : JsonAdapter<VideoBlock>() {
  /**
   * The order here sets the indices selectName returns: 0 isInitial, 1 start, 2 end, 3
   * artifactKeys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isInitial",
      "start", "end", "artifactKeys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isInitial")

  /**
   * Shared by both start and end.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "artifactKeys")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VideoBlock").append(')') }

  override fun fromJson(reader: JsonReader): VideoBlock {
    // Nullable locals record which keys were seen; a key that appears twice keeps its last value.
    var isInitial: Boolean? = null
    var start: Int? = null
    var end: Int? = null
    var artifactKeys: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a present key throws instead of falling back to a default.
            isInitial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInitial",
              "isInitial", reader)
        }
        1 -> {
            start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
              reader)
        }
        2 -> {
            end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        }
        3 -> {
            artifactKeys = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "artifactKeys", "artifactKeys", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any absent key throws, so the constructor defaults in VideoBlock never apply here; for
    // example {"start":0,"end":5,"artifactKeys":{}} fails on isInitial.
    return VideoBlock(
        isInitial = isInitial ?: throw Util.missingProperty("isInitial", "isInitial", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        artifactKeys = artifactKeys ?: throw Util.missingProperty("artifactKeys", "artifactKeys",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoBlock?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isInitial")
    booleanAdapter.toJson(writer, value_.isInitial)
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    // Written as "end", unlike the "stop" name Firebase uses for the same property.
    writer.name("end")
    intAdapter.toJson(writer, value_.end)
    writer.name("artifactKeys")
    mapOfStringStringAdapter.toJson(writer, value_.artifactKeys)
    writer.endObject()
  }
}
