/*
 * Holds the list of penalty stops for vertical whitespace and converts it to and from JSON. Each
 * element's fields are delegated to VerticalWhiteSpacePenaltyStop, while the array markers and the
 * per-element object markers are written here. Both parse and serialize keep the stops in input
 * order.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class VerticalWhitespacePenalizerOptions(
    val stops: List<VerticalWhiteSpacePenaltyStop> = emptyList()
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // stops is always written, as [] when the list is empty, so the output always carries the
        // property even though parse treats it as optional.
        generator.writeFieldName("stops")
        generator.writeStartArray()
        for (v in stops) {
            generator.writeStartObject()
            v.serialize(
                generator
            )
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): VerticalWhitespacePenalizerOptions {
            val stopsNode = node.get("stops")
            val stops = if (stopsNode == null) {
                emptyList()
            } else {
                // Every element must be an object; a single non-object element makes the whole
                // parse throw, and a missing field inside a stop throws from
                // VerticalWhiteSpacePenaltyStop.parse.
                stopsNode.map { stopNode ->
                    if (stopNode !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing VerticalWhiteSpacePenaltyStop. Actual: $stopNode")
                    }
                    VerticalWhiteSpacePenaltyStop.parse(stopNode)
                }
            }
            return VerticalWhitespacePenalizerOptions(
                stops
            )
        }
    }
}
