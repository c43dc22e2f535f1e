package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How the reader view's page-progression timeline is built.
 */
data class PageProgressionTimelineOptions(
    val enabled: Boolean = false,
    val type: PageProgressionTimelineType = PageProgressionTimelineType.PAGES
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeBooleanField("enabled", enabled)
        generator.writeFieldName("type")
        type.serialize(generator)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): PageProgressionTimelineOptions = PageProgressionTimelineOptions(
            enabled = node.get("enabled")?.asBoolean() ?: false,
            type = node.get("type")?.let { PageProgressionTimelineType.parse(it) } ?: PageProgressionTimelineType.PAGES
        )
    }
}
