package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * One CSS property a custom penalizer rule looks at.
 */
data class CustomCssValuePenalizerRuleProperties(
    val name: String = "",
    val value: String = ""
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeStringField("name", name)
        generator.writeStringField("value", value)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): CustomCssValuePenalizerRuleProperties = CustomCssValuePenalizerRuleProperties(
            name = node.get("name")?.asText() ?: "",
            value = node.get("value")?.asText() ?: ""
        )
    }
}
