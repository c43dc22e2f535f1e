/*
 * Maps the single DEFAULT font set to its JSON string and back.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A set of fonts publication style can use.
 */
enum class PublicationStyleFontSet(val value: String) {
    DEFAULT("DEFAULT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Only the exact text DEFAULT parses; every other value throws IOException, so supporting
         * another font set means adding a constant here.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): PublicationStyleFontSet =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for PublicationStyleFontSet: '$node'")
    }
}
