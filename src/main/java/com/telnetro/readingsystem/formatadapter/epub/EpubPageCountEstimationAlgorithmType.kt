/*
 * Converts how an EPUB's page count is estimated to and from a JSON string. serialize writes the
 * value, and parse returns the exactly matching entry or throws IOException.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How an EPUB's page count is estimated.
 */
enum class EpubPageCountEstimationAlgorithmType(val value: String) {
    CHARACTERS("CHARACTERS"),
    FILE_SIZE("FILE_SIZE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * "FILE_SIZE" returns FILE_SIZE; "FILESIZE" throws, and the message shows the node, here
         * '"FILESIZE"', so the bad input can be seen.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubPageCountEstimationAlgorithmType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EpubPageCountEstimationAlgorithmType: '$node'")
    }
}
