/*
 * Maps the two event-target object kinds, a plain engine event target and a sync-media segment
 * target, to JSON strings and back.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The kind of object an event target is.
 */
enum class EngineEventTargetObjectType(val value: String) {
    ENGINE_EVENT_TARGET("ENGINE_EVENT_TARGET"),
    SYNC_MEDIA_SEGMENT_TARGET("SYNC_MEDIA_SEGMENT_TARGET");

    /**
     * Writes just the value string at the generator's current position; the caller supplies the
     * field name or array.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventTargetObjectType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EngineEventTargetObjectType: '$node'")
    }
}
