/*
 * Converts how whitespace counts in an EPUB content-position timeline to and from a JSON string.
 * It is written as the value text and read back by exact match, with IOException when nothing
 * matches.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How whitespace counts in an EPUB content-position timeline.
 */
enum class EpubContentPositionTimelineWhitespaceBehavior(val value: String) {
    COLLAPSE("COLLAPSE"),
    PRESERVE("PRESERVE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * "PRESERVE" returns PRESERVE; "preserve" throws because matching uses plain string
         * equality, and no default is chosen for unknown text.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubContentPositionTimelineWhitespaceBehavior =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EpubContentPositionTimelineWhitespaceBehavior: '$node'")
    }
}
