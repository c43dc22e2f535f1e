/*
 * Carries the PAGES or SPREADS counting mode of a page-progression timeline to and from JSON
 * strings.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How a page-progression timeline counts pages.
 */
enum class PageProgressionTimelineType(val value: String) {
    PAGES("PAGES"),
    SPREADS("SPREADS");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * PageProgressionTimelineOptions.parse calls this only when a type key is present; an
         * unrecognised string there throws IOException instead of defaulting to PAGES.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): PageProgressionTimelineType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for PageProgressionTimelineType: '$node'")
    }
}
