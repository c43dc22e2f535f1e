/*
 * Names the channels a bridge message can address, and each constant carries the string written to
 * and read from JSON, which here equals its name. serialize writes that string as a JSON value.
 * parse maps text back to a constant through a lookup table built once, on first use, from all
 * entries.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

enum class NativeBridgeChannelId(val value: String) {
    ANNOTATION_LAYER("ANNOTATION_LAYER"),
    CONSOLE("CONSOLE"),
    CONTENT_POSITION_TIMELINE("CONTENT_POSITION_TIMELINE"),
    NATIVE_AUDIO_PLAYER("NATIVE_AUDIO_PLAYER"),
    RANDOM_ACCESS_DATA_SOURCE("RANDOM_ACCESS_DATA_SOURCE"),
    READER_DOCUMENT_SEARCH("READER_DOCUMENT_SEARCH"),
    READER_PUBLICATION("READER_PUBLICATION"),
    READING_SYSTEM_ENGINE("READING_SYSTEM_ENGINE"),
    RESOURCE_PROVIDER("RESOURCE_PROVIDER"),
    SYNC_MEDIA_TIMELINE("SYNC_MEDIA_TIMELINE"),
    TTS("TTS"),
    VIEW("VIEW");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): NativeBridgeChannelId {
            // Any text without a matching value, including a different case such as "tts", raises
            // an IOException that quotes the node.
            val result = valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for NativeBridgeChannelId: '$node'")
            return result
        }

        private val valueMapper: Map<String, NativeBridgeChannelId> by lazy {
            val mapping: MutableMap<String, NativeBridgeChannelId> = HashMap()
            for (enumValue in entries) {
                mapping[enumValue.value] = enumValue
            }
            mapping
        }
    }
}
