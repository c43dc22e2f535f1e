/*
 * Converts a section break position to a JSON string and back. serialize writes only a bare value,
 * so the caller must already have written the field name.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Where a section break falls.
 */
enum class SectionBreakPosition(val value: String) {
    AFTER("AFTER"),
    BEFORE("BEFORE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Text that matches no constant exactly, such as "after", throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SectionBreakPosition =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SectionBreakPosition: '$node'")
    }
}
