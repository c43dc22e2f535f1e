/*
 * Converts the reader-view synchronization method to and from a JSON string. serialize writes the
 * value, and parse picks the entry whose value equals node.asText() or throws IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How a sync-media player brings the reader view to its position.
 */
enum class SyncMediaReaderViewSynchronizationMethod(val value: String) {
    NONE("NONE"),
    SYNC_MEDIA_SEEK("SYNC_MEDIA_SEEK");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * "SYNC_MEDIA_SEEK" returns SYNC_MEDIA_SEEK; "sync_media_seek" or a mistyped name throws,
         * quoting the node as JSON, for example '"seek"'.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaReaderViewSynchronizationMethod =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaReaderViewSynchronizationMethod: '$node'")
    }
}
