/*
 * Converts Event to and from a JSON object with name and params keys, using adapters from the
 * given Moshi. fromJson throws on a null value for either key and throws if name is absent. It
 * tracks whether params was read, so a missing params falls back to the empty-map default through
 * the reflective constructor. toJson writes both keys in order.
 */
package com.quaredex.book.data.db

import app.analytics2.AnalyticsValue

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {

    /**
     * selectName returns 0 for name, 1 for params and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val mapOfStringAnalyticsValueAdapter: JsonAdapter<Map<String, AnalyticsValue>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, AnalyticsValue::class.java), emptySet(), "params")

    /**
     * Cached defaults constructor, looked up the first time an object without params is read.
     */
    @Volatile
    private var constructorRef: Constructor<Event>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }

    override fun fromJson(reader: JsonReader): Event {
        var result1: String? = null
        var result2: Map<String, AnalyticsValue>? = null
        // Only bit 1 is used, for params; name has no default value and so has no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for name throws instead of being stored.
                    result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    // params must not be null either, and reading it clears bit 1.
                    result2 = mapOfStringAnalyticsValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 cleared, so params was read and both values can go to the normal
        // constructor; a missing name still throws.
        if (mask0 == -3) {
            return Event(
                name = result1 ?: throw Util.missingProperty("name", "name", reader),
                params = result2 as Map<String, AnalyticsValue>
            )
        } else {
            // Without params the mask stays -1, which tells this constructor to use emptyMap; the
            // trailing null fills the marker slot.
            @Suppress("LocalVariableName")
            val _constructor = constructorRef ?: Event::class.java.getDeclaredConstructor(String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return _constructor.newInstance(
                result1 ?: throw Util.missingProperty("name", "name", reader),
                result2,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // A null Event cannot be written directly, so callers must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        mapOfStringAnalyticsValueAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
