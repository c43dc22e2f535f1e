package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * What a synchronised-media object refers to: an audio clip, a text of an EPUB media overlay, or a content block spoken by TTS.
 */
enum class SyncMediaObjectRefType(val value: String) {
    AUDIO("AUDIO"),
    MO_TEXT("MO_TEXT"),
    TTS_CONTENT_BLOCK("TTS_CONTENT_BLOCK");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaObjectRefType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaObjectRefType: '$node'")
    }
}
