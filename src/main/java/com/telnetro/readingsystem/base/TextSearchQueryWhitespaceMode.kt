/*
 * Converts how search-query whitespace is matched to and from a JSON string. serialize writes the
 * value, and parse returns the exactly matching entry or throws IOException naming the node.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How whitespace in a search query is matched.
 */
enum class TextSearchQueryWhitespaceMode(val value: String) {
    COLLAPSE("COLLAPSE"),
    EXACT("EXACT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Only "COLLAPSE" and "EXACT" parse; any other text, including lowercase forms, fails
         * instead of defaulting to either mode.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): TextSearchQueryWhitespaceMode =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for TextSearchQueryWhitespaceMode: '$node'")
    }
}
