/*
 * Converts where playback lies against the visible range to and from a JSON string. parse compares
 * node.asText() with each value and throws IOException when none equals it.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Where the playing sync-media position lies against the visible range.
 */
enum class SyncMediaPositionRelativeToVisibleRange(val value: String) {
    AFTER("AFTER"),
    BEFORE("BEFORE"),
    INSIDE("INSIDE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Case-sensitive, so "inside" fails while "INSIDE" returns INSIDE; a number node such as 3
         * reads as the text "3" and also fails.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaPositionRelativeToVisibleRange =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaPositionRelativeToVisibleRange: '$node'")
    }
}
