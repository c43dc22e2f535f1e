/*
 * Converts what a renderer does with overflowing content to and from a JSON string. serialize
 * writes the value, and parse returns the entry whose value equals the node's text or throws
 * IOException.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * What a renderer does with content that does not fit the page.
 */
enum class EpubContentOverflowStrategy(val value: String) {
    CLIP("CLIP"),
    SCROLL("SCROLL");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Only "CLIP" and "SCROLL" parse; "clip" or "HIDDEN" throws, with the message quoting the
         * node in JSON form.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubContentOverflowStrategy =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EpubContentOverflowStrategy: '$node'")
    }
}
