/*
 * Converts a text alignment to and from a JSON string. serialize writes the entry's value, and
 * parse returns the entry whose value equals the node's text, throwing IOException when none does.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Text alignment of publication style.
 */
enum class TextAlignment(val value: String) {
    CENTER("CENTER"),
    END("END"),
    JUSTIFY("JUSTIFY"),
    LEFT("LEFT"),
    RIGHT("RIGHT"),
    START("START");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Case-sensitive match: "CENTER" gives CENTER, while the CSS spelling "center" throws; the
         * error quotes the node as written.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): TextAlignment =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for TextAlignment: '$node'")
    }
}
