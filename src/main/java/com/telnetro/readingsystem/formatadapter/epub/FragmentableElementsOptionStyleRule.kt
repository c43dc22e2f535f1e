package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** A CSS declaration (property and value) whose elements must not be fragmented across pages. */
public data class FragmentableElementsOptionStyleRule(
    val property: String,
    val value: String,
) {
    /** Writes fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeStringField("property", property)
        generator.writeStringField("value", value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): FragmentableElementsOptionStyleRule = FragmentableElementsOptionStyleRule(
            node["property"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing FragmentableElementsOptionStyleRule: 'property'"),
            node["value"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing FragmentableElementsOptionStyleRule: 'value'"),
        )
    }
}
