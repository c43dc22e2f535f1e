/*
 * Maps the optional orphans and widows penalty rules of a list-break setting to and from JSON.
 * parse leaves a missing key as null, and serialize skips a null field, so absent keys stay absent
 * on a round trip. A present rule is written inside an object that this class opens and closes,
 * and it is read only when its value is a JSON object.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class ListBreakOptions(
    val orphans: ListBreakOptionsPenaltyRule? = null,
    val widows: ListBreakOptionsPenaltyRule? = null,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // With both fields null, serialize writes nothing and the caller's object stays empty.
        if (this@ListBreakOptions.orphans != null) {
            generator.writeFieldName("orphans")
            generator.writeStartObject()
            this@ListBreakOptions.orphans.serialize(generator)
            generator.writeEndObject()
        }
        if (this@ListBreakOptions.widows != null) {
            generator.writeFieldName("widows")
            generator.writeStartObject()
            this@ListBreakOptions.widows.serialize(generator)
            generator.writeEndObject()
        }
    }

    public companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ListBreakOptions {
            return ListBreakOptions(
                orphans = node["orphans"]
                    ?.let { property ->
                        if (property !is ObjectNode) {
                            // A present but non-object value such as "orphans": 2 is an error
                            // rather than being treated as absent. An explicit null also fails
                            // here, because Jackson returns it as a node and not as a missing key.
                            throw IOException("JsonParser: Expected an object when parsing ListBreakOptionsPenaltyRule. Actual: ${property}")
                        }
                        ListBreakOptionsPenaltyRule.parse(property)
                    },
                widows = node["widows"]
                    ?.let { property ->
                        if (property !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing ListBreakOptionsPenaltyRule. Actual: ${property}")
                        }
                        ListBreakOptionsPenaltyRule.parse(property)
                    },
            )
        }
    }
}
