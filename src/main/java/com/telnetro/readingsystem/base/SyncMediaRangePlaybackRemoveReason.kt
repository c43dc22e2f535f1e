/*
 * Converts the three reasons a playback range goes away to and from a JSON string. Each value
 * equals its entry's name, so serialize writes "REPLACED" for REPLACED, and parse maps it back.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Why a playback range was removed.
 */
enum class SyncMediaRangePlaybackRemoveReason(val value: String) {
    RANGE_END_REACHED("RANGE_END_REACHED"),
    REMOVED("REMOVED"),
    REPLACED("REPLACED");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * An unknown string throws IOException rather than returning null, so a caller reading an
         * optional reason must check for the key first.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaRangePlaybackRemoveReason =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaRangePlaybackRemoveReason: '$node'")
    }
}
