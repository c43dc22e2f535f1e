/*
 * Converts the kind of a visible-content rectangle to and from a JSON string. serialize writes the
 * value, and parse matches node.asText() exactly, throwing IOException otherwise.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The kind of visible-content rectangle.
 */
enum class VisibleContentRectType(val value: String) {
    CONTENT_BLOCK("CONTENT_BLOCK"),
    TEXT("TEXT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * VisibleContentRectsOptions.parse calls this only when "type" is present, so a present
         * but unknown type throws there instead of becoming TEXT.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): VisibleContentRectType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for VisibleContentRectType: '$node'")
    }
}
