/*
 * Converts the component an event target belongs to, READER_VIEW or SYNC_MEDIA_PLAYER, to and from
 * its JSON string.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The part of the reading system an event target belongs to.
 */
enum class EngineEventTargetFrameworkComponent(val value: String) {
    READER_VIEW("READER_VIEW"),
    SYNC_MEDIA_PLAYER("SYNC_MEDIA_PLAYER");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Only the two exact strings parse; any other text, such as the "null" that a JSON null
         * node yields, throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventTargetFrameworkComponent =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EngineEventTargetFrameworkComponent: '$node'")
    }
}
