/*
 * Reads and writes an Illustrator as a JSON object with a single "name" string. fromJson clears a
 * bit in a mask when name is read. If name was present, it calls the data class constructor
 * directly. Otherwise it looks up the Kotlin defaults constructor by reflection, caches it in
 * constructorRef, and lets it fill in the default name.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class IllustratorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Illustrator>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  /**
   * Volatile so a constructor found on one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Illustrator>? = null

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): Illustrator {
    var name: String? = null
    // Bit 0 set means name is still missing; reading it changes -1 to 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            name = stringAdapter.fromJson(reader)
            // A JSON null for name is rejected instead of falling back to the default.
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
            // $mask = $mask and (1 shl 0).inv()
            mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
        }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        Illustrator(
            name = name!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val localConstructor: Constructor<Illustrator> = this.constructorRef ?:
            Illustrator::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        localConstructor.newInstance(
            name,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Illustrator?) {
    if (value_ == null) {
        // Null values are refused; callers wrap the adapter with nullSafe to allow them.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Illustrator").append(')') }
}
