/*
 * Converts when a player waits for the reader view to catch up to and from a JSON string. It is
 * written as the value text and read back by exact match, with IOException when nothing matches.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * When a sync-media player waits for the reader view to catch up.
 */
enum class SyncMediaReaderViewSynchronizationWaitBehavior(val value: String) {
    NEVER("NEVER"),
    WAIT_ALWAYS("WAIT_ALWAYS"),
    WAIT_OUTSIDE_ADJACENT("WAIT_OUTSIDE_ADJACENT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Entries are searched in declaration order, but values are distinct, so at most one can
         * match; "WAIT_ALWAYS" returns WAIT_ALWAYS and "ALWAYS" throws.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaReaderViewSynchronizationWaitBehavior =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaReaderViewSynchronizationWaitBehavior: '$node'")
    }
}
