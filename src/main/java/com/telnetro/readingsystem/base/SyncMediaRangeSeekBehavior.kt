/*
 * Converts whether setting a range seeks to its start to and from a JSON string. It is written and
 * read as the exact value text, with IOException for anything else.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Where playback seeks when a range is set.
 */
enum class SyncMediaRangeSeekBehavior(val value: String) {
    NONE("NONE"),
    SEEK_TO_START("SEEK_TO_START");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * SyncMediaPlaybackRangeOptions.parse calls this only when "seekBehavior" is present, so a
         * bad value throws there instead of falling back to SEEK_TO_START.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaRangeSeekBehavior =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaRangeSeekBehavior: '$node'")
    }
}
