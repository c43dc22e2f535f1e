/*
 * Turns the EMPHASIS and STRONG text marks into JSON strings and back; each value equals its
 * constant's name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A mark on a content block's text.
 */
enum class ContentBlockMarkType(val value: String) {
    EMPHASIS("EMPHASIS"),
    STRONG("STRONG");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Exact, case-sensitive match of the node's text; an unmatched value such as "emphasis"
         * ends in an IOException naming the node.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockMarkType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockMarkType: '$node'")
    }
}
