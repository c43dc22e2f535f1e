/*
 * Wraps a required list of orphan text pattern rules and converts it to and from JSON, writing
 * each rule as an object inside a "rules" array.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class OrphanTextPatternOptions(
    val rules: List<OrphanTextPatternOptionsRule>,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // An empty list still writes "rules": [], which parse accepts, so the required key
        // survives a round trip.
        generator.writeFieldName("rules")
        generator.writeStartArray()
        for (value in this@OrphanTextPatternOptions.rules) {
            generator.writeStartObject()
            value.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }

    public companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): OrphanTextPatternOptions {
            // Unlike the optional lists elsewhere, a missing rules key throws. A non-object item
            // aborts the whole parse, while a scalar in place of the array yields an empty list.
            return OrphanTextPatternOptions(
                rules = node["rules"]
                    ?.map { listItem ->
                        if (listItem !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing OrphanTextPatternOptionsRule. Actual: ${listItem}")
                        }
                        OrphanTextPatternOptionsRule.parse(listItem)
                    }
                    ?: throw IOException("JsonParser: Property missing when parsing OrphanTextPatternOptions: 'rules'"),
            )
        }
    }
}
