/*
 * Translates the three display-area sizing modes to JSON strings and back; each value string
 * equals its constant's name, so renaming a constant changes the wire form.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How the area the content is shown in is sized.
 */
enum class ContentDisplayAreaType(val value: String) {
    ASPECT_RATIO("ASPECT_RATIO"),
    CALCULATED_FROM_PUBLICATION_CONTENT("CALCULATED_FROM_PUBLICATION_CONTENT"),
    FILL("FILL");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Lookup scans the entries in order and stops at the first exact match; unmatched text
         * throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentDisplayAreaType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentDisplayAreaType: '$node'")
    }
}
