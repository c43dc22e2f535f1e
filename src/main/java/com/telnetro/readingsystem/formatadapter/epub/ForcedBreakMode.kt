/*
 * Maps forced-break modes to and from JSON text: serialize writes the constant's value as a bare
 * string, and parse returns the constant whose value equals the node's text or throws IOException.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Which forced breaks a renderer honours.
 */
enum class ForcedBreakMode(val value: String) {
    ALL("ALL"),
    NONE("NONE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "all" or a number node throws.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ForcedBreakMode =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ForcedBreakMode: '$node'")
    }
}
