/*
 * Reads and writes the node kind of an event target as a JSON string equal to the constant name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The kind of document node an event target points at.
 */
enum class EngineEventTargetNodeType(val value: String) {
    SYNC_MEDIA_XML_ELEMENT("SYNC_MEDIA_XML_ELEMENT"),
    /**
     * UNKNOWN is an ordinary constant that must appear as the text UNKNOWN; parse does not fall
     * back to it for unrecognised input, which throws instead.
     */
    UNKNOWN("UNKNOWN"),
    XML_ELEMENT("XML_ELEMENT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventTargetNodeType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EngineEventTargetNodeType: '$node'")
    }
}
