/*
 * Converts whether a segment's duration is fixed or unknown to and from a JSON string. serialize
 * writes the value, and parse matches node.asText() exactly or throws IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Whether a segment's duration is known.
 */
enum class SyncMediaSegmentDurationType(val value: String) {
    FIXED("FIXED"),
    UNKNOWN("UNKNOWN");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * A JSON null node reads as the text "null" and throws here, so it does not fall back to
         * UNKNOWN.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaSegmentDurationType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaSegmentDurationType: '$node'")
    }
}
