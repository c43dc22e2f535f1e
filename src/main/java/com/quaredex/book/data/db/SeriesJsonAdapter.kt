/*
 * Reads Series for Moshi and keeps the data class's default for name. A bitmask tracks which
 * properties were read. If name was read, the plain constructor is called. Otherwise the synthetic
 * defaults constructor is looked up by reflection, cached and invoked, so name takes its declared
 * default. Unknown names are skipped, and writing always emits name.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Series>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The constructor is cached across calls. Volatile makes a lookup done on one thread visible to
   * other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Series>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Series)"

  override fun fromJson(reader: JsonReader): Series {
    var name: String? = null
    // A set bit means the matching parameter was not read and should take its default. Bit 0 is
    // name.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"x"} clears bit 0, so mask0 equals 0xfffffffe and the direct
    // constructor is used. An empty object {} leaves mask0 at -1 and takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      Series(
          name = name!!
      )
    } else {
      val localConstructor = this.constructorRef ?:
          Series::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The constructor is passed a null name with its mask bit still set, so it substitutes the
      // default empty string.
      localConstructor.newInstance(
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Series?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
