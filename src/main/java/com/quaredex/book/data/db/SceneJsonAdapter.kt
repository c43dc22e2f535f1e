/*
 * Reads and writes Scene objects field by field for Moshi. While reading, each name is matched
 * against a fixed options list, and its value goes to a per-type adapter built once from the
 * supplied Moshi instance. Unknown names are skipped. Only name and video must be present and
 * non-null. Writing emits all six names in a fixed order.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SceneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Scene>() {
  /**
   * The index of each name here is the branch number in fromJson's when. Reordering the names
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "video", "audio", "text",
      "next", "branches")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableListOfAudioEventAdapter: JsonAdapter<List<AudioEvent>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioEvent::class.java), emptySet(),
      "audio")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val nullableListOfBranchAdapter: JsonAdapter<List<Branch>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Branch::class.java), emptySet(),
      "branches")

  override fun toString(): String = "GeneratedJsonAdapter(Scene)"

  override fun fromJson(reader: JsonReader): Scene {
    var name: String? = null
    var video: String? = null
    var audio: List<AudioEvent>? = null
    var text: String? = null
    var next: String? = null
    var branches: List<Branch>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for name fails at once, instead of at the missing-property check after the
          // loop.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          video = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video",
              reader)
        }
        // The nullable fields accept JSON null and stay null when absent. A repeated name
        // overwrites the earlier value.
        2 -> audio = nullableListOfAudioEventAdapter.fromJson(reader)
        3 -> text = nullableStringAdapter.fromJson(reader)
        4 -> next = nullableStringAdapter.fromJson(reader)
        5 -> branches = nullableListOfBranchAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"a","video":"v"} gives a Scene with audio, text, next and branches all
    // null, unlike the no-arg Scene constructor, which sets audio to an empty list.
    return Scene(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        video = video ?: throw Util.missingProperty("video", "video", reader),
        audio = audio,
        text = text,
        next = next,
        branches = branches
    )
  }

  override fun toJson(writer: JsonWriter, value_: Scene?) {
    if (value_ == null) {
      // A null Scene is rejected here. Callers that need to write null must use the nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("video")
    stringAdapter.toJson(writer, value_.video)
    writer.name("audio")
    nullableListOfAudioEventAdapter.toJson(writer, value_.audio)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("branches")
    nullableListOfBranchAdapter.toJson(writer, value_.branches)
    writer.endObject()
  }
}
