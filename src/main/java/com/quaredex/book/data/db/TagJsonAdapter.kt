/*
 * Reads and writes `Tag` as a JSON object with "id" and "name". `fromJson` records which keys
 * appeared in a bit mask. When both keys appear it calls the plain constructor. Otherwise it looks
 * up, once, the Kotlin constructor for default arguments, caches it, and calls it so that missing
 * fields take `Tag`'s defaults. An explicit JSON null for either key throws instead of falling
 * back to a default.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(moshi: Moshi) : JsonAdapter<Tag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    @Volatile
    private var constructorRef: Constructor<Tag>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Tag)"

    override fun fromJson(reader: JsonReader): Tag {
        var id = 0
        var name: String? = null
        // All bits start set. Reading id clears bit 0 and reading name clears bit 1; a bit still
        // set tells the default-argument constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was read, so no defaults are needed
        if (mask == 0xfffffffc.toInt()) return Tag(id, name as String)

        // Example: {"id":7} leaves the mask at 0xfffffffe with bit 1 still set, so `newInstance(7,
        // null, mask, null)` yields `Tag(7, "")`.
        val ctor = constructorRef ?: run {
            val c = Tag::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = c
            c
        }
        // The trailing null fills the marker parameter that the lookup above names as the last
        // parameter type.
        return ctor.newInstance(id, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Tag?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
