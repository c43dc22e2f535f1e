/*
 * Converts the two sync-media player failure kinds to and from a JSON string. serialize writes the
 * value, and parse returns the entry whose value equals node.asText(), throwing IOException
 * otherwise.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Why a sync-media player failed.
 */
enum class SyncMediaPlayerErrorType(val value: String) {
    AUDIO_PLAYER_DESTROYED("AUDIO_PLAYER_DESTROYED"),
    MEDIA_ERROR("MEDIA_ERROR");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so the text "media_error" throws; the message
         * quotes the node in its JSON form.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaPlayerErrorType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaPlayerErrorType: '$node'")
    }
}
