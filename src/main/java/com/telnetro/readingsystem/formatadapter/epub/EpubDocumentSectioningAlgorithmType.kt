/*
 * Converts how an EPUB document is split into sections to and from a JSON string. serialize writes
 * the value, and parse matches node.asText() against each value or throws IOException.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How an EPUB document is split into sections.
 */
enum class EpubDocumentSectioningAlgorithmType(val value: String) {
    NONE("NONE"),
    SELECTOR("SELECTOR");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * "SELECTOR" returns SELECTOR; a number node such as 1 reads as "1" and throws, since only
         * the value text is compared.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubDocumentSectioningAlgorithmType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EpubDocumentSectioningAlgorithmType: '$node'")
    }
}
