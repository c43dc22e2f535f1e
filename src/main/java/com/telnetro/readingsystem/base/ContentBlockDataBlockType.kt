/*
 * Converts the ELEMENT or TEXT block kind to and from its JSON string form; each string is the
 * constant's own name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The kind of content a block holds.
 */
enum class ContentBlockDataBlockType(val value: String) {
    ELEMENT("ELEMENT"),
    TEXT("TEXT");

    /**
     * Writes a bare string value, so the generator must already stand after a field name or inside
     * an array.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockDataBlockType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockDataBlockType: '$node'")
    }
}
