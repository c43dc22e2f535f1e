/*
 * Maps the two synchronised-media forms, EPUB 3 media overlay and TTS, to JSON strings and back.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A synchronised-media form a document or publication offers.
 */
enum class SyncMediaFormat(val value: String) {
    EPUB3_MEDIA_OVERLAY("EPUB3_MEDIA_OVERLAY"),
    TTS("TTS");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * The digit in EPUB3_MEDIA_OVERLAY is part of the exact wire string; any mismatch throws
         * IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaFormat =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaFormat: '$node'")
    }
}
