/*
 * Moves a document event's handling state (not handled, default prevented or propagation stopped)
 * to and from JSON as a string.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Whether a document event was already handled by the document.
 */
enum class ReaderDocumentEventState(val value: String) {
    DEFAULT_PREVENTED("DEFAULT_PREVENTED"),
    NOT_HANDLED("NOT_HANDLED"),
    PROPAGATION_STOPPED("PROPAGATION_STOPPED");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * The match is exact on the constant-named string; anything else throws an IOException
         * with the node's JSON text in its message.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderDocumentEventState =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ReaderDocumentEventState: '$node'")
    }
}
