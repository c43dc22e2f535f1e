/*
 * Converts how far a search hit is widened to and from a JSON string. serialize writes the value,
 * and parse finds the entry with an equal value or throws IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How far a search hit is widened in its result.
 */
enum class TextSearchResultExpandMode(val value: String) {
    EXPAND_TO_WORD_BOUNDARY("EXPAND_TO_WORD_BOUNDARY"),
    NONE("NONE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * "EXPAND_TO_WORD_BOUNDARY" must be written in full and in upper case; "WORD_BOUNDARY" or
         * "none" throws rather than mapping to NONE.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): TextSearchResultExpandMode =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for TextSearchResultExpandMode: '$node'")
    }
}
