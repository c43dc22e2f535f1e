/*
 * Converts Author to and from JSON objects with a single name key. fromJson records in a bit mask
 * which constructor parameters were supplied. When name is absent, it builds the object through
 * the constructor that applies the Kotlin default.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthorJsonAdapter(moshi: Moshi) : JsonAdapter<Author>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    @Volatile
    private var constructorRef: Constructor<Author>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(Author)"
    }

    override fun fromJson(reader: JsonReader): Author {
        reader.beginObject()
        var name: String? = null
        // Every bit starts set, which means every parameter uses its default; clearing bit 0
        // records that name was read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -2 means bit 0 was cleared, so name is present and the primary constructor is
        // called directly. For example, {} leaves mask0 at -1, and the defaults constructor
        // receives (null, -1, null), which gives name = "".
        if (mask0 == -2) {
            return Author(name as String)
        } else {
            // A missing property is filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<Author> =
                this.constructorRef ?: Author::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Author?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
