/*
 * Moves the four timeline units (characters, documents, pages and words) between enum and JSON
 * string; the wire value is the constant's name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The unit a content-position timeline counts in.
 */
enum class ContentPositionTimelineUnit(val value: String) {
    CHARACTERS("CHARACTERS"),
    DOCUMENTS("DOCUMENTS"),
    PAGES("PAGES"),
    WORDS("WORDS");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Text that differs in case or spelling, for example "Pages", matches no entry and throws
         * IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentPositionTimelineUnit =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentPositionTimelineUnit: '$node'")
    }
}
