/*
 * Maps the BLOCK and INLINE content-block roles to the strings used on the JSON wire, in both
 * directions.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The role of a content block.
 */
enum class ContentBlockClass(val value: String) {
    BLOCK("BLOCK"),
    INLINE("INLINE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Matches the node's text exactly and case-sensitively against each value; anything else,
         * including lowercase, throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockClass =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockClass: '$node'")
    }
}
