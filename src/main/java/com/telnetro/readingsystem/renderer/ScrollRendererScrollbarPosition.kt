/*
 * Converts a scrollbar placement to a JSON string and back. serialize writes only the value, after
 * a field name the caller has written, and parse returns the constant whose value exactly equals
 * the node's text.
 */
package com.telnetro.readingsystem.renderer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Where a scroll renderer draws its scrollbar.
 */
enum class ScrollRendererScrollbarPosition(val value: String) {
    DOCUMENT("DOCUMENT"),
    VIEWPORT("VIEWPORT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Any other text, including lowercase "document", throws IOException, and the message
         * shows the raw node.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ScrollRendererScrollbarPosition =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ScrollRendererScrollbarPosition: '$node'")
    }
}
